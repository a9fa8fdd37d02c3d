package nts;

/** Validity: notBefore ⶵ and notAfter ᤐ, each a UTCTime or GeneralizedTime. */
public class u1200 extends u1665 {

  public u1d50 ⶵ = new u1d50();
  public u1d50 ᤐ = new u1d50();

  public u1200() {
    ᇁ = 0x30;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    encodeParts(out, ⶵ, ᤐ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    return decodeParts(data, i, ⶵ, ᤐ);
  }
}
