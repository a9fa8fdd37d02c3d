/*
 * Wraps one inner element ⶵ under a tag: encoding nests ⶵ's encoding, and decoding reads ⶵ, then
 * checks that the content ends there.
 */
package nts;

/** EXPLICIT tag around one element ⶵ. */
public class Asn1ExplicitTag extends Asn1Element {

  public Asn1Element ⶵ;

  public Asn1ExplicitTag(int tag) {
    ᇁ = tag;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    encodeParts(out, ⶵ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    return decodeParts(data, i, ⶵ);
  }
}
