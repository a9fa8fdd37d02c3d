package nts;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Unsigned multiprecision integer: ᇁ little-endian 32-bit words in る (ᇁ == 0 is zero); static arithmetic. */
public class MultiPrecisionInteger {
  /** Message for a value that outgrows the word array. */
  public static String ᾇ = "value exceeds 768 words";

  static SecureRandom random = new SecureRandom();

  public int ᇁ;
  public int[] る = new int[768];

  static BigInteger big(MultiPrecisionInteger a) {
    byte[] b = new byte[a.ᇁ * 4];
    for (int i = 0; i < a.ᇁ; i++) {
      int w = a.る[i], o = b.length - 4 * i - 4;
      b[o] = (byte) (w >>> 24);
      b[o + 1] = (byte) (w >>> 16);
      b[o + 2] = (byte) (w >>> 8);
      b[o + 3] = (byte) w;
    }
    return new BigInteger(1, b);
  }

  static void set(MultiPrecisionInteger out, BigInteger v) {
    byte[] b = v.toByteArray();
    int n = (v.bitLength() + 31) >>> 5;
    for (int i = 0; i < n; i++) {
      int w = 0;
      for (int j = 3; j >= 0; j--) {
        int k = b.length - 4 * i - 1 - j;
        w = (w << 8) | (k >= 0 ? b[k] & 0xff : 0);
      }
      out.る[i] = w;
    }
    out.ᇁ = n;
  }

  /** Loads len big-endian bytes. */
  public static void ᇁ(byte[] b, int off, int len, MultiPrecisionInteger out) {
    set(out, new BigInteger(1, java.util.Arrays.copyOfRange(b, off, off + len)));
  }

  /** dst = src. */
  public static void ᇁ(MultiPrecisionInteger dst, MultiPrecisionInteger src) {
    System.arraycopy(src.る, 0, dst.る, 0, src.ᇁ);
    dst.ᇁ = src.ᇁ;
  }

  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger out) {
    set(out, big(a).add(big(b)));
  }

  public static void ᾇ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger out) {
    set(out, big(a).multiply(big(b)));
  }

  /** out = a mod m. */
  public static void ሂ(MultiPrecisionInteger a, MultiPrecisionInteger m, MultiPrecisionInteger out) {
    set(out, big(a).mod(big(m)));
  }

  public static boolean ሂ(MultiPrecisionInteger a) {
    return big(a).signum() == 0;
  }

  /** a >= b. */
  public static boolean ሂ(MultiPrecisionInteger a, MultiPrecisionInteger b) {
    return big(a).compareTo(big(b)) >= 0;
  }

  public static boolean る(MultiPrecisionInteger a, MultiPrecisionInteger b) {
    return big(a).equals(big(b));
  }

  /** Bit length. */
  public static int ᇁ(MultiPrecisionInteger a) {
    return big(a).bitLength();
  }

  /** Shifts right in place. */
  public static void ᾇ(MultiPrecisionInteger a, int bits) {
    set(a, big(a).shiftRight(bits));
  }

  /** out = a^-1 mod m; tmp is scratch. */
  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger m, MultiPrecisionInteger tmp, MultiPrecisionInteger out) {
    set(out, big(a).modInverse(big(m)));
  }

  /** A random value of the given number of words. */
  public static void る(MultiPrecisionInteger out, int words) {
    byte[] b = new byte[words * 4];
    random.nextBytes(b);
    set(out, new BigInteger(1, b));
  }
}
