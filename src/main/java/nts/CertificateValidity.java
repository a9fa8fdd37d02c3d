package nts;

/** Validity: notBefore ⶵ and notAfter ᤐ, each a UTCTime or GeneralizedTime. */
public class CertificateValidity extends Asn1Element {

  public Asn1AnyElement ⶵ = new Asn1AnyElement();
  public Asn1AnyElement ᤐ = new Asn1AnyElement();

  public CertificateValidity() {
    ᇁ = 0x30;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    encodeParts(out, ⶵ, ᤐ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    return decodeParts(data, i, ⶵ, ᤐ);
  }
}
