package nts;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encryptor of CipherEngine's 64-bit block cipher, RC2 (the platform's) with the key as given. */
public class Rc2Encryptor extends BlockEncryptor {
  public Cipher rc2;

  public Rc2Encryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) throws u45a {
    super(iv, 8, 8, mode, padding, feedbackBits);
    rc2 = rc2(key, Cipher.ENCRYPT_MODE);
    ᇁ = true;
  }

  /** The platform's RC2 on single blocks, keyed for the direction (Rc2Decryptor uses it too). */
  static Cipher rc2(byte[] key, int direction) throws u45a {
    try {
      Cipher c = Cipher.getInstance("RC2/ECB/NoPadding");
      c.init(direction, new SecretKeySpec(key, "RC2"));
      return c;
    } catch (Exception e) {
      throw new u45a(u2dcc.る(e));
    }
  }

  public void ሂ() throws Exception {
    rc2.doFinal(ᾇ, 0, 8, ᾇ, 0);
  }
}
