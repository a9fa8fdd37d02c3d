package nts;

import javax.crypto.Cipher;

/** DES encryptor (u1646 makes it). */
public class u119e extends u162c {
  public int[] ks;

  public u119e(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    ks = ub1d.ᾇ(key, 0);
    ᇁ = true;
  }

  public void ሂ() {
    ub1d.block(ᾇ, ks, Cipher.ENCRYPT_MODE);
  }
}
