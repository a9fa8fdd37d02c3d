package nts;

import javax.crypto.Cipher;

/** DES decryptor (u1646 makes it). */
public class u1eae extends u218 {
  public int[] ks;

  public u1eae(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    ks = ub1d.ᾇ(key, 0);
    ᇁ = true;
  }

  public void ሂ() {
    // the feedback and counter modes run the forward function
    ub1d.block(ᾇ, ks, ン == 3 || ン == 4 || ン == 6 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
  }
}
