package nts;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encryptor of CipherEngine's 64-bit block cipher, RC2 (the platform's) with the key as given. */
public class u1c66 extends u162c {
  public Cipher rc2;

  public u1c66(byte[] key, byte[] iv, int mode, int padding, int feedbackBits) throws u45a {
    super(iv, 8, 8, mode, padding, feedbackBits);
    try {
      rc2 = Cipher.getInstance("RC2/ECB/NoPadding");
      rc2.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC2"));
    } catch (Exception e) {
      throw new u45a(u2dcc.る(e));
    }
    ᇁ = true;
  }

  public void ሂ() throws Exception {
    rc2.doFinal(ᾇ, 0, 8, ᾇ, 0);
  }
}
