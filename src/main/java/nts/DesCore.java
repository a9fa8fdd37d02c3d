package nts;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES on a block held as two little-endian words; the platform's DES is the block function. */
public class DesCore {

  /** The key schedule of the 8-byte key at off: the key as two little-endian words, which the platform expands. */
  public static int[] ᾇ(byte[] key, int off) {
    return new int[] { TwofishCore.ᇁ(key, off), TwofishCore.ᇁ(key, off + 4) };
  }

  /** Encrypts x with the schedule ks. */
  public static void る(int[] x, int[] ks) {
    run(x, ks, Cipher.ENCRYPT_MODE);
  }

  /** Decrypts x with the schedule ks. */
  public static void ᇁ(int[] x, int[] ks) {
    run(x, ks, Cipher.DECRYPT_MODE);
  }

  /** Encrypts or decrypts block[0..8) in place with the schedule ks. */
  public static void block(byte[] block, int[] ks, int op) {
    byte[] key = new byte[8];
    for (int i = 0; i < 8; i++)
      key[i] = (byte) (ks[i >> 2] >>> 8 * (i & 3));
    try {
      Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
      des.init(op, new SecretKeySpec(key, "DES"));
      des.doFinal(block, 0, 8, block, 0);
    } catch (Exception e) {
      throw new u2dcc(e);
    }
  }

  static void run(int[] x, int[] ks, int op) {
    byte[] b = new byte[8];
    for (int i = 0; i < 8; i++)
      b[i] = (byte) (x[i >> 2] >>> 8 * (i & 3));
    block(b, ks, op);
    x[0] = TwofishCore.ᇁ(b, 0);
    x[1] = TwofishCore.ᇁ(b, 4);
  }
}
