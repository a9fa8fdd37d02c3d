package nts;

import java.math.BigInteger;

/** Blowfish: key schedule and block function on the P-array and the four S-boxes. */
public class BlowfishCore {

  /** The 18 + 1024 initial words: the hexadecimal fraction of pi, computed once by Machin's formula. */
  static final int[] PI = new int[18 + 1024];

  static {
    int bits = PI.length * 32 + 64;
    BigInteger one = BigInteger.ONE.shiftLeft(bits);
    BigInteger pi = atan(5, one).shiftLeft(4).subtract(atan(239, one).shiftLeft(2));
    byte[] frac = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits)).shiftRight(64).setBit(bits - 64).toByteArray();
    // frac is a byte 1, then the fraction's bytes
    for (int i = 0; i < PI.length; i++)
      PI[i] = ᇁ(frac, 1 + 4 * i);
  }

  static BigInteger atan(int x, BigInteger one) {
    BigInteger sum = BigInteger.ZERO, xx = BigInteger.valueOf(x * x);
    BigInteger t = one.divide(BigInteger.valueOf(x));
    for (int k = 0; t.signum() != 0; k++, t = t.divide(xx)) {
      BigInteger term = t.divide(BigInteger.valueOf(2 * k + 1));
      sum = (k & 1) == 0 ? sum.add(term) : sum.subtract(term);
    }
    return sum;
  }

  /** Fills the P-array and S-boxes with their initial values. */
  public static void ᇁ(int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
    System.arraycopy(PI, 0, p, 0, 18);
    System.arraycopy(PI, 18, s0, 0, 256);
    System.arraycopy(PI, 274, s1, 0, 256);
    System.arraycopy(PI, 530, s2, 0, 256);
    System.arraycopy(PI, 786, s3, 0, 256);
  }

  /** Key schedule; with a salt, each encryption of it first mixes in the next 8 salt bytes. */
  public static void ᇁ(byte[] key, byte[] salt, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
    for (int i = 0, j = 0; i < 18; i++) {
      int w = 0;
      for (int k = 0; k < 4; k++, j++)
        w = w << 8 | key[j % key.length] & 255;
      p[i] ^= w;
    }
    int[][] boxes = { p, s0, s1, s2, s3 };
    byte[] b = new byte[8];
    for (int i = 0, j = 0; i < 18 + 1024; i += 2) {
      for (int k = 0; salt != null && k < 8; k++, j++)
        b[k] ^= salt[j % salt.length];
      ᇁ(b, p, s0, s1, s2, s3);
      for (int k = 0; k < 2; k++) {
        int n = i + k;
        if (n < 18)
          p[n] = ᇁ(b, 4 * k);
        else
          boxes[1 + (n - 18) / 256][(n - 18) % 256] = ᇁ(b, 4 * k);
      }
    }
  }

  /** Encrypts block[0..8) in place. */
  public static void ᇁ(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
    int l = ᇁ(block, 0) ^ p[0];
    int r = ᇁ(block, 4);
    for (int i = 1; i < 16; i += 2) {
      r = ᇁ(p, s0, s1, s2, s3, r, l, i);
      l = ᇁ(p, s0, s1, s2, s3, l, r, i + 1);
    }
    ᇁ(r ^ p[17], block, 0);
    ᇁ(l, block, 4);
  }

  /** Big-endian word at off. */
  public static int ᇁ(byte[] b, int off) {
    return WordBlockSpec.readWord(b, off);
  }

  /** One round: x ^ F(y) ^ p[i]. */
  public static int ᇁ(int[] p, int[] s0, int[] s1, int[] s2, int[] s3, int x, int y, int i) {
    return x ^ ((s0[y >>> 24] + s1[y >>> 16 & 255] ^ s2[y >>> 8 & 255]) + s3[y & 255]) ^ p[i];
  }

  /** Writes w big-endian at off. */
  public static void ᇁ(int w, byte[] b, int off) {
    WordBlockSpec.writeWord(w, b, off);
  }
}
