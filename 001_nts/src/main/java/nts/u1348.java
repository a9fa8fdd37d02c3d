package nts;

/** AlgorithmIdentifier: the algorithm OID ⶵ and its optional parameters क़, kept raw. */
public class u1348 extends u1665 {

  public u2c4b ⶵ = new u2c4b();
  public u1d50 क़ = null;

  public u1348() {
    ᇁ = 0x30;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    if (क़ == null) {
      encodeParts(out, ⶵ);
    } else {
      encodeParts(out, ⶵ, क़);
    }
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    i = ⶵ.ሂ(data, i);
    if (!ⶵ.ట) {
      return i;
    }
    if (i < ʯ + ದ) {
      क़ = new u1d50();
      return decodeParts(data, i, क़);
    }
    return ᇁ(data, i);
  }
}
