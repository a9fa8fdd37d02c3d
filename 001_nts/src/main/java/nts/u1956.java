package nts;

/** Triple-DES (EDE) encryptor (BlockCipher128 makes it); a 16-byte key reuses its first half as the third key. */
public class u1956 extends u162c {
  public int[] k1, k2, k3;

  public u1956(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    k1 = ub1d.ᾇ(key, 0);
    k2 = ub1d.ᾇ(key, 8);
    k3 = key.length >= 24 ? ub1d.ᾇ(key, 16) : k1;
    ᇁ = true;
  }

  public void ሂ() {
    BlockCipher128.encryptBlock(ᾇ, k1, k2, k3);
  }
}
