/*
 * Reads and writes a SubjectPublicKeyInfo SEQUENCE (tag 48): an algorithm identifier followed by
 * the key in a BIT STRING. When decoding, the algorithm's OID chooses how the key bytes are parsed
 * into Љ.
 */
package nts;

public class SubjectPublicKeyInfo extends Asn1Element {

  public AlgorithmIdentifier ⶵ;
  public Asn1BitString ᤐ;
  public Asn1Element Љ;

  public SubjectPublicKeyInfo() {
    ⶵ = new AlgorithmIdentifier();
    ᤐ = new Asn1BitString();
    Љ = null;
    ᇁ = 48;
  }

  @Override
  public void ᇁ(Asn1Writer target) throws u2dcc {
    Asn1Writer out = new Asn1Writer();
    Asn1Element temp;
    ⶵ.ᇁ(out);
    out.ሂ((temp = ᤐ).る, temp.ᇁ);
    out.ⶵ = ᇁ;
    target.ᇁ(out.ᒢ());
  }//ᇁ

  @Override
  public int ᾇ(byte[] data, int start) {
    // Each part returns the offset after itself. If its ట flag is false, decoding stops there and
    // returns that offset.
    int i = ⶵ.ሂ(data, start);
    if (!ⶵ.ట) {
      return i;
    }
    i = ᤐ.ሂ(data, i);
    if (!ᤐ.ట) {
      return i;
    }
    // The first byte of the bit string is its count of unused bits. Only zero is accepted, and the
    // bytes after it are the key.
    if (ᤐ.る[0] != 0) {
      throw new u2dcc(
        225,
        u123f.Ⲱ(342, 31, 73));
    }
    byte[] key = new byte[ᤐ.る.length - 1];
    System.arraycopy(ᤐ.る, 1, key, 0, key.length);
    // An OID outside the listed ones throws an error that names the OID.
    if (ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.ሂ)) {
      Љ = new RsaPublicKeyStructure();
      Љ.ሂ(key, 0);
    } else if (ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.ᇁ)) {
      Љ = new Asn1Integer();
      Љ.ሂ(key, 0);
    } else if (ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.ᥝ)) {
      Љ = new Asn1BitString(key);
    } else if (ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.Ṑ) ||
      ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.ޝ)) {
      Љ = new Asn1BitString(key);
    } else {
      throw new u2dcc(
        225,
        StringBuilderHelper.ᇁ(new StringBuilder().
          append(u123f.Ⲱ(373, 43, 44)),
          ⶵ.ⶵ.ⶵ, ")."));
    }
    return ᇁ(data, i);
  }

}//SubjectPublicKeyInfo
