/*
 * Encodes first and then second into a separate Asn1Writer and writes that writer's ᒢ() result
 * into the caller's writer. Decoding reads second from the offset first returns, and returns early
 * with the offset reached when a part's ట is false.
 */
package nts;

public class MessageCodec extends Asn1Element {
  public Asn1Oid first = new Asn1Oid();

  public Asn1AnyElement second = new Asn1AnyElement();

  public MessageCodec() {
    ᇁ = 48;
  }

  public void ᇁ(Asn1Writer data) throws u2dcc {
    Asn1Writer data2 = new Asn1Writer();
    data2.る(first.ⶵ);
    second.ᇁ(data2);
    data2.ట();
    data.ᇁ(data2.ᒢ());
  }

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
