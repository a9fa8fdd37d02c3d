/*
 * OBJECT IDENTIFIER whose dotted text ⶵ is written through the writer's OID encoding.
 */
package nts;

/** OBJECT IDENTIFIER; ⶵ is its dotted text. */
public class Asn1Oid extends Asn1Element {

  public String ⶵ = "";

  public Asn1Oid() {
    ᇁ = 6;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    out.る(ⶵ);
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    // Reads the text from the whole element, tag and length included, not just its content.
    ⶵ = new BerStream(java.util.Arrays.copyOfRange(data, ሂ, ン)).readOidString();
    return ᇁ(data, i + ದ);
  }
}
