package nts;

/** An AEAD cipher spec: adds the tag length, the tag and the additional data. */
public abstract class AeadCipherSpec extends CipherSpec {
  public SizeRange[] Љ; // allowed tag sizes in bits
  public int ᤐ = 128; // tag bits
  public byte[] ట; // tag
  public byte[] aad = new byte[0]; // additional data

  /** Sets the tag bits, which must be one of the allowed tag sizes. */
  public void ᾇ(int bits) throws u45a {
    if (!CryptoFunctions.ᇁ(Љ, bits))
      CryptoFunctions.ᇁ(Љ);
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

  public abstract AeadTransform ᇁ(byte[] key, byte[] nonce, byte[] aad) throws u45a;

  public abstract AeadTransform ᇁ(byte[] key, byte[] nonce, byte[] aad, byte[] tag) throws u45a;

  public CipherTransform る(byte[] key, byte[] nonce) throws u45a {
    return ᇁ(key, nonce, aad);
  }

  public CipherTransform ᇁ(byte[] key, byte[] nonce) throws u45a {
    return ᇁ(key, nonce, aad, ట);
  }
}
