package nts;

/** A cipher spec (CipherSpec): allowed sizes, key, IV, mode and padding, and the transforms made from them. */
public abstract class CipherSpec {
  public SizeRange[] ದ; // allowed key sizes in bits
  public SizeRange[] ン; // allowed block sizes in bits
  public int ᇁ; // key bits
  public int る; // block (IV) bits
  public int ሂ; // feedback bits
  public int ᵏ; // mode
  public int ભ; // padding
  public byte[] ʯ; // key
  public byte[] ᾇ; // IV

  /** Makes a random key. */
  public abstract void ᾇ() throws u45a;

  /** Makes a random IV. */
  public abstract void ሂ() throws u45a;

  /** The encryptor for the key and IV. */
  public abstract CipherTransform る(byte[] key, byte[] iv) throws u45a;

  /** The decryptor for the key and IV. */
  public abstract CipherTransform ᇁ(byte[] key, byte[] iv) throws u45a;

  public void る(byte[] key) throws u45a {
    ሂ(key.length * 8);
    ʯ = key.clone();
  }

  public void ᇁ(byte[] iv) throws u45a {
    ᾇ = iv.clone();
  }

  public CipherTransform る() throws u45a {
    return る(ʯ, ᾇ);
  }

  public CipherTransform ᇁ() throws u45a {
    return ᇁ(ʯ, ᾇ);
  }

  /** Sets the key bits, which must be one of the allowed key sizes. */
  public void ሂ(int bits) throws u45a {
    if (!CryptoFunctions.ᇁ(ದ, bits))
      CryptoFunctions.ᇁ(ದ);
    ᇁ = bits;
  }

  /** Sets the block bits, which must be one of the allowed block sizes. */
  public void ᇁ(int bits) throws u45a {
    if (!CryptoFunctions.ᇁ(ン, bits))
      CryptoFunctions.ᇁ(ン);
    る = bits;
  }

  public void る(int bits) {
    ሂ = bits;
  }
}
