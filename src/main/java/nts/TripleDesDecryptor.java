package nts;

/** Triple-DES (EDE) decryptor (BlockCipher128 makes it); a 16-byte key reuses its first half as the third key. */
public class TripleDesDecryptor extends BlockDecryptor {
  public int[] k1, k2, k3;

  public TripleDesDecryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    k1 = DesCore.ᾇ(key, 0);
    k2 = DesCore.ᾇ(key, 8);
    k3 = key.length >= 24 ? DesCore.ᾇ(key, 16) : k1;
    ᇁ = true;
  }

  public void ሂ() {
    // the feedback and counter modes run the forward function
    if (ン == 3 || ン == 4 || ン == 6)
      BlockCipher128.encryptBlock(ᾇ, k1, k2, k3);
    else
      BlockCipher128.decryptBlock(ᾇ, k1, k2, k3);
  }
}
