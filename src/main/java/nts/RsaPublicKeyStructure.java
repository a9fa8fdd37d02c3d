/*
 * Writes and reads a structure of two Asn1Integer fields, ⶵ then ᤐ, with the tag ᇁ set to 48;
 * reading returns the offset where the first field that fails to parse stopped.
 */
package nts;

public class RsaPublicKeyStructure extends Asn1Element {

  public Asn1Integer ⶵ;
  public Asn1Integer ᤐ;

  public RsaPublicKeyStructure() {
    ⶵ = new Asn1Integer();
    ᤐ = new Asn1Integer();
    ᇁ = 48;
  }

  @Override
  public void ᇁ(Asn1Writer target) throws u2dcc {
    Asn1Writer out = new Asn1Writer();
    ⶵ.ᇁ(out);
    ᤐ.ᇁ(out);
    out.ⶵ = ᇁ;
    target.ᇁ(out.ᒢ());
  }//ᇁ

  @Override
  public int ᾇ(byte[] data, int start) {
    int i = ⶵ.ሂ(data, start);
    if (!ⶵ.ట) {
      return i;
    }
    i = ᤐ.ሂ(data, i);
    if (!ᤐ.ట) {
      return i;
    }
    return ᇁ(data, i);
  }

}
