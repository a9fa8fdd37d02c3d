package nts;

/** BIT STRING; る holds the unused-bits byte, then the bits. */
public class Asn1BitString extends Asn1Element {

  public Asn1BitString() {
    ᇁ = 3;
  }

  public Asn1BitString(byte[] content) {
    this();
    る = content;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    out.ሂ(る, ᇁ);
  }
}
