package nts;

public class MessageCodec extends u1665 {
  public u2c4b first = new u2c4b();

  public u1d50 second = new u1d50();

  public MessageCodec() {
    ᇁ = 48;
  }

  public void ᇁ(u1700 data) throws u2dcc {
    u1700 data2 = new u1700();
    data2.る(first.ⶵ);
    second.ᇁ(data2);
    data2.ట();
    data.ᇁ(data2.ᒢ());
  }

  /**
   * Each part returns the offset where the next one begins. Decoding stops early and returns that
   * offset when first.ట or second.ట is false.
   */
  public int ᾇ(byte[] buffer, int offset) {
    int l = first.ሂ(buffer, offset);
    if (!first.ట)
      return l;
    int ll = second.ሂ(buffer, l);
    if (!second.ట)
      return ll;
    return ᇁ(buffer, ll);
  }
}
