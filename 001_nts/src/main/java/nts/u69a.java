package nts;

/** EXPLICIT tag around one element ⶵ. */
public class u69a extends u1665 {

  public u1665 ⶵ;

  public u69a(int tag) {
    ᇁ = tag;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    encodeParts(out, ⶵ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    return decodeParts(data, i, ⶵ);
  }
}
