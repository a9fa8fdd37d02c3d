package nts;

import java.math.BigInteger;

/**
 * Elliptic curve arithmetic on MultiPrecisionInteger values, in affine coordinates: prime fields (y^2 = x^3 + ax + b) and
 * binary fields (y^2 + xy = x^3 + ax^2 + b, the field given by its reduction polynomial). The int argument
 * names the curve's arithmetic and is not needed here. A point at infinity comes out with x.ᇁ == 0.
 */
public class EcPointMath {

  static BigInteger big(MultiPrecisionInteger a) {
    return MultiPrecisionInteger.big(a);
  }

  // ---- binary field GF(2^m), elements and the polynomial as bit strings

  static BigInteger gfMul(BigInteger a, BigInteger b, BigInteger poly) {
    int m = poly.bitLength() - 1;
    BigInteger r = BigInteger.ZERO;
    for (int i = b.bitLength() - 1; i >= 0; i--) {
      r = r.shiftLeft(1);
      if (r.testBit(m)) {
        r = r.xor(poly);
      }
      if (b.testBit(i)) {
        r = r.xor(a);
      }
    }
    return r;
  }

  static BigInteger gfInv(BigInteger a, BigInteger poly) {
    BigInteger u = a, v = poly, g1 = BigInteger.ONE, g2 = BigInteger.ZERO;
    while (!u.equals(BigInteger.ONE)) {
      int j = u.bitLength() - v.bitLength();
      if (j < 0) {
        BigInteger t = u;
        u = v;
        v = t;
        t = g1;
        g1 = g2;
        g2 = t;
        j = -j;
      }
      u = u.xor(v.shiftLeft(j));
      g1 = g1.xor(g2.shiftLeft(j));
    }
    return g1;
  }

  // ---- points: {x, y}, null for the point at infinity

  static BigInteger[] add(BigInteger[] p1, BigInteger[] p2, BigInteger p, BigInteger a, boolean binary) {
    if (p1 == null) {
      return p2;
    }
    if (p2 == null) {
      return p1;
    }
    BigInteger l, x, y;
    boolean same = p1[0].equals(p2[0]);
    if (same && (!p1[1].equals(p2[1]) || (binary ? p1[0] : p1[1]).signum() == 0)) {
      return null;
    }
    if (!binary) {
      l = same ? p1[0].pow(2).multiply(BigInteger.valueOf(3)).add(a).multiply(p1[1].shiftLeft(1).modInverse(p))
          : p2[1].subtract(p1[1]).multiply(p2[0].subtract(p1[0]).modInverse(p));
      l = l.mod(p);
      x = l.pow(2).subtract(p1[0]).subtract(p2[0]).mod(p);
      y = l.multiply(p1[0].subtract(x)).subtract(p1[1]).mod(p);
    } else if (same) {
      l = p1[0].xor(gfMul(p1[1], gfInv(p1[0], p), p));
      x = gfMul(l, l, p).xor(l).xor(a);
      y = gfMul(p1[0], p1[0], p).xor(gfMul(l.xor(BigInteger.ONE), x, p));
    } else {
      l = gfMul(p1[1].xor(p2[1]), gfInv(p1[0].xor(p2[0]), p), p);
      x = gfMul(l, l, p).xor(l).xor(p1[0]).xor(p2[0]).xor(a);
      y = gfMul(l, p1[0].xor(x), p).xor(x).xor(p1[1]);
    }
    return new BigInteger[] { x, y };
  }

  static void multiply(MultiPrecisionInteger x, MultiPrecisionInteger y, MultiPrecisionInteger p, MultiPrecisionInteger a, MultiPrecisionInteger k, boolean binary, MultiPrecisionInteger outX, MultiPrecisionInteger outY) {
    BigInteger[] pt = { big(x), big(y) }, r = null;
    BigInteger prime = big(p), ca = big(a), s = big(k);
    for (int i = s.bitLength() - 1; i >= 0; i--) {
      r = add(r, r, prime, ca, binary);
      if (s.testBit(i)) {
        r = add(r, pt, prime, ca, binary);
      }
    }
    MultiPrecisionInteger.set(outX, r == null ? BigInteger.ZERO : r[0]);
    MultiPrecisionInteger.set(outY, r == null ? BigInteger.ZERO : r[1]);
  }

  // ---- prime field

  /** (outX, outY) = k·(x, y). */
  public static void ᇁ(MultiPrecisionInteger x, MultiPrecisionInteger y, MultiPrecisionInteger p, MultiPrecisionInteger a, MultiPrecisionInteger k, int arith, MultiPrecisionInteger outX, MultiPrecisionInteger outY) {
    multiply(x, y, p, a, k, false, outX, outY);
  }

  /** out = a·b mod p; s1, s2 are scratch. */
  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger p, MultiPrecisionInteger s1, MultiPrecisionInteger s2, int arith, MultiPrecisionInteger out) {
    MultiPrecisionInteger.set(out, big(a).multiply(big(b)).mod(big(p)));
  }

  public static void ሂ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger p, MultiPrecisionInteger out) {
    MultiPrecisionInteger.set(out, big(a).add(big(b)).mod(big(p)));
  }

  public static void ン(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger p, MultiPrecisionInteger out) {
    MultiPrecisionInteger.set(out, big(a).subtract(big(b)).mod(big(p)));
  }

  /** out = a / b mod p. */
  public static void ᾇ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger p, MultiPrecisionInteger out) {
    BigInteger m = big(p);
    MultiPrecisionInteger.set(out, big(a).multiply(big(b).modInverse(m)).mod(m));
  }

  /** a is zero in the field (also for a reduced binary-field element). */
  public static boolean る(MultiPrecisionInteger a, MultiPrecisionInteger p) {
    return big(a).mod(big(p)).signum() == 0;
  }

  // ---- binary field

  /** (outX, outY) = k·(x, y); b is not needed by the formulas. */
  public static void ᇁ(MultiPrecisionInteger x, MultiPrecisionInteger y, MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger poly, MultiPrecisionInteger k, int arith, MultiPrecisionInteger outX,
      MultiPrecisionInteger outY) {
    multiply(x, y, poly, a, k, true, outX, outY);
  }

  /** Compares two field elements; 0 when equal. */
  public static int ሂ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger poly) {
    return big(a).compareTo(big(b));
  }

  /** out = a / b. */
  public static void る(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger poly, MultiPrecisionInteger out) {
    BigInteger f = big(poly);
    MultiPrecisionInteger.set(out, gfMul(big(a), gfInv(big(b), f), f));
  }

  /** out = a + b. */
  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger poly, MultiPrecisionInteger out) {
    MultiPrecisionInteger.set(out, big(a).xor(big(b)));
  }

  /** out = a^2. */
  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger poly, int arith, MultiPrecisionInteger out) {
    BigInteger v = big(a);
    MultiPrecisionInteger.set(out, gfMul(v, v, big(poly)));
  }

  /** out = a·b; scratch is unused. */
  public static void ᇁ(MultiPrecisionInteger a, MultiPrecisionInteger b, MultiPrecisionInteger poly, int arith, MultiPrecisionInteger scratch, MultiPrecisionInteger out) {
    MultiPrecisionInteger.set(out, gfMul(big(a), big(b), big(poly)));
  }

  /** Big-endian bytes of a, left-padded or cut to len. */
  public static byte[] ᇁ(MultiPrecisionInteger a, int len) {
    return CurveKey.ᇁ(big(a).toByteArray(), len);
  }
}
