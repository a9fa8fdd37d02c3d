/*
 * Encrypts with DES for BlockEncryptor: the constructor keeps the key as a two-word schedule, and
 * ሂ encrypts the inherited 8-byte block ᾇ in place.
 */
package nts;

import javax.crypto.Cipher;

/** DES encryptor (DesSpec makes it). */
public class DesEncryptor extends BlockEncryptor {
  public int[] ks;

  public DesEncryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) {
    super(iv, 8, 8, mode, padding, feedbackBits);
    ks = DesCore.ᾇ(key, 0);
    ᇁ = true;
  }

  public void ሂ() {
    // Every mode runs the forward function here, whereas DesDecryptor chooses by mode.
    DesCore.block(ᾇ, ks, Cipher.ENCRYPT_MODE);
  }
}
