package nts;

import java.util.Arrays;

/** ASN.1 element (FilterBase's base): its tag, its content and where it was decoded; subclasses encode with ᇁ(Asn1Writer) and decode their content with ᾇ. */
public abstract class Asn1Element {

  /** tag */
  public int ᇁ;
  /** content, as decoded or to encode */
  public byte[] る;
  /** offset of the element's first byte */
  public int ሂ;
  /** an optional element is present */
  public boolean ᾇ = true;
  /** offset of the content */
  public int ʯ;
  /** offset after the element */
  public int ン;
  /** content length */
  public int ದ;
  /** indefinite length */
  public boolean ᵏ;
  /** decoded completely */
  public boolean ట;

  public abstract void ᇁ(Asn1Writer out) throws u2dcc;

  /** Decodes the content at i (ದ bytes); by default keeps it in る. */
  public int ᾇ(byte[] data, int i) {
    る = Arrays.copyOfRange(data, i, i + ದ);
    return ᇁ(data, i + ದ);
  }

  /** Reads the tag and length at i and decodes the content; ట stays false when the data ends first. */
  public int ሂ(byte[] data, int i) {
    ట = false;
    int[] tag = new int[1], start = new int[1], end = new int[1], first = new int[1], next = new int[1];
    if (!BerStream.parseTlv(data, i, data.length, tag, start, end, first, next)) {
      return i;
    }
    if (tag[0] != ᇁ) {
      throw new u2dcc(446, "ASN.1: tag " + tag[0] + " at " + i + " where " + ᇁ + " is expected");
    }
    ሂ = i;
    ʯ = start[0];
    ದ = end[0] - start[0];
    ン = next[0];
    ᵏ = ン != end[0];
    return ᾇ(data, ʯ);
  }

  /** Ends decoding: the content must end at i; returns the offset after the element. */
  public int ᇁ(byte[] data, int i) {
    if (i != ʯ + ದ) {
      throw new u2dcc(446, "ASN.1: content of tag " + ᇁ + " ends at " + (ʯ + ದ) + ", not at " + i);
    }
    ట = true;
    return ン;
  }

  /** Decodes a whole buffer. */
  public void ᇁ(byte[] data) {
    if (ሂ(data, 0) != data.length || !ట) {
      throw new u2dcc(446, "ASN.1: incomplete element or data after it");
    }
  }

  /** Decodes parts one after another from i and ends this element; stops at the first incomplete part. */
  public int decodeParts(byte[] data, int i, Asn1Element... parts) {
    for (Asn1Element p : parts) {
      i = p.ሂ(data, i);
      if (!p.ట) {
        return i;
      }
    }
    return ᇁ(data, i);
  }

  /** Encodes parts into this element's tag. */
  public void encodeParts(Asn1Writer out, Asn1Element... parts) throws u2dcc {
    Asn1Writer inner = new Asn1Writer();
    for (Asn1Element p : parts) {
      p.ᇁ(inner);
    }
    inner.ⶵ = ᇁ;
    out.ᇁ(inner.ᒢ());
  }
}
