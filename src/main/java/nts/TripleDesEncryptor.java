package nts;

/** Triple-DES (EDE) encryptor (BlockCipher128 makes it); a 16-byte key reuses its first half as the third key. */
public class TripleDesEncryptor extends BlockEncryptor {
  public int[] k1, k2, k3;

  public TripleDesEncryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    k1 = DesCore.ᾇ(key, 0);
    k2 = DesCore.ᾇ(key, 8);
    k3 = key.length >= 24 ? DesCore.ᾇ(key, 16) : k1;
    ᇁ = true;
  }

  public void ሂ() {
    BlockCipher128.encryptBlock(ᾇ, k1, k2, k3);
  }
}
