package nts;

/** An AEAD cipher spec: adds the tag length, the tag and the additional data. */
public abstract class u1601 extends u1241 {
  public u1e9[] Љ; // allowed tag sizes in bits
  public int ᤐ = 128; // tag bits
  public byte[] ట; // tag
  public byte[] aad = new byte[0]; // additional data

  /** Sets the tag bits, which must be one of the allowed tag sizes. */
  public void ᾇ(int bits) throws u45a {
    if (!u10b6.ᇁ(Љ, bits))
      u10b6.ᇁ(Љ);
    ᤐ = bits;
  }

  /** Sets the nonce; false if it is empty. */
  public boolean ᾇ(byte[] nonce) {
    if (nonce.length == 0)
      return false;
    ᾇ = nonce.clone();
    return true;
  }

  public void ሂ(byte[] aad) {
    this.aad = aad;
  }

  public abstract u43c ᇁ(byte[] key, byte[] nonce, byte[] aad) throws u45a;

  public abstract u43c ᇁ(byte[] key, byte[] nonce, byte[] aad, byte[] tag) throws u45a;

  public u1507 る(byte[] key, byte[] nonce) throws u45a {
    return ᇁ(key, nonce, aad);
  }

  public u1507 ᇁ(byte[] key, byte[] nonce) throws u45a {
    return ᇁ(key, nonce, aad, ట);
  }
}
