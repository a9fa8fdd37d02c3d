package nts;

/** Small INTEGER (a version) with its value in ⶵ. */
public class udb0 extends u1665 {

  public int ⶵ;

  public udb0() {
    ᇁ = 2;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.ᇁ(ⶵ, ᇁ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    int end = super.ᾇ(data, i);
    ⶵ = new java.math.BigInteger(る).intValue();
    return end;
  }
}
