package nts;

import javax.crypto.Cipher;

/** DES decryptor (DesSpec makes it). */
public class DesDecryptor extends BlockDecryptor {
  public int[] ks;

  public DesDecryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    ks = DesCore.ᾇ(key, 0);
    ᇁ = true;
  }

  public void ሂ() {
    // the feedback and counter modes run the forward function
    DesCore.block(ᾇ, ks, ン == 3 || ン == 4 || ン == 6 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
  }
}
