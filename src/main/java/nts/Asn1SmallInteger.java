package nts;

/** Small INTEGER (a version) with its value in ⶵ. */
public class Asn1SmallInteger extends Asn1Element {

  public int ⶵ;

  public Asn1SmallInteger() {
    ᇁ = 2;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    out.ᇁ(ⶵ, ᇁ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    int end = super.ᾇ(data, i);
    ⶵ = new java.math.BigInteger(る).intValue();
    return end;
  }
}
