package nts;

import javax.crypto.Cipher;

/** Decryptor of CipherEngine's 64-bit block cipher, RC2 (the platform's) with the key as given. */
public class Rc2Decryptor extends BlockDecryptor {
  public Cipher rc2;

  public Rc2Decryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) throws u45a {
    super(iv, 8, 8, mode, padding, feedbackBits);
    // the feedback and counter modes run the forward function
    rc2 = Rc2Encryptor.rc2(key, mode == 3 || mode == 4 || mode == 6 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
    ᇁ = true;
  }

  public void ሂ() throws Exception {
    rc2.doFinal(ᾇ, 0, 8, ᾇ, 0);
  }
}
