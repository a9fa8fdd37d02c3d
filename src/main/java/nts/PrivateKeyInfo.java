/*
 * Encodes and decodes a sequence of a small integer, an algorithm identifier and an octet string,
 * in that order.
 */
package nts;

public class PrivateKeyInfo extends Asn1Element {

  public Asn1SmallInteger ⶵ;
  public PrivateKeyAlgorithm ᤐ;
  public Asn1OctetString Љ;

  public PrivateKeyInfo() {
    ⶵ = new Asn1SmallInteger();
    ᤐ = new PrivateKeyAlgorithm();
    Љ = new Asn1OctetString();
    ᇁ = 48;
    Љ = new Asn1OctetString(null);
  }

  @Override
  public void ᇁ(Asn1Writer target) throws u2dcc {
    Asn1Writer out = new Asn1Writer();
    out.ᇁ(ⶵ.ⶵ, ⶵ.ᇁ);
    ᤐ.ᇁ(out);
    Љ.ᇁ(out);
    out.ⶵ = ᇁ;
    target.ᇁ(out.ᒢ());
  }//ᇁ

  @Override
  public int ᾇ(byte[] data, int start) {
    // Parts parse in order, and the first whose ట flag stays false ends the parse, returning the
    // offset that call gave back.
    int offset = ⶵ.ሂ(data, start);
    if (!ⶵ.ట) {
      return offset;
    }
    offset = ᤐ.ሂ(data, offset);
    if (!ᤐ.ట) {
      return offset;
    }
    offset = Љ.ሂ(data, offset);
    if (!Љ.ట) {
      return offset;
    }
    return ᇁ(data, offset);
  }

}
