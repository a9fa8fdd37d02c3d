/*
 * Computes X25519 and X448 with a Montgomery ladder over byte strings, and Ed25519 and Ed448 point
 * and scalar operations with affine BigInteger arithmetic. The little-endian helpers turn bytes
 * and 32-bit word arrays into BigIntegers and back. The add and mul methods carry the group law
 * and double-and-add scalar multiplication, and recoverX, decode and encode convert between points
 * and their compressed encodings. Public methods write results into point objects or caller
 * arrays. The only shared state is the set of constants, which are computed once when the class
 * loads.
 */
package nts;

import java.math.BigInteger;

/**
 * Curve25519 and Curve448: X25519 and X448 (RFC 7748), and the Ed25519 and Ed448 group and scalar
 * operations (RFC 8032), in affine coordinates on BigInteger. Ed448 scalars are 14 little-endian
 * 32-bit words.
 */
public class EdwardsCurveMath {
  static final BigInteger ONE = BigInteger.ONE;
  static final BigInteger P25 = ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
  /**
   * d = -121665/121666 mod p; P25 must be declared above it because static fields are initialized
   * in text order.
   */
  static final BigInteger D25 = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P25)).mod(P25);
  static final BigInteger L25 = ONE.shiftLeft(252).add(new BigInteger("27742317777372353535851937790883648493"));
  static final BigInteger P448 = ONE.shiftLeft(448).subtract(ONE.shiftLeft(224)).subtract(ONE);
  /**
   * Holds -39081 mod p, written as p minus 39081 so the value is already non-negative.
   */
  static final BigInteger D448 = P448.subtract(BigInteger.valueOf(39081));
  static final BigInteger L448 = ONE.shiftLeft(446)
      .subtract(new BigInteger("13818066809895115352007386748515426880336692474882178609894547503885"));
  static final BigInteger[] B25, B448;

  static {
    // The static block runs after the field initializers above, so P25 and D25 exist when recoverX
    // uses them; y = 4/5 mod p, and sign 0 picks the even x.
    BigInteger y = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(P25)).mod(P25);
    B25 = new BigInteger[] { recoverX(y, 0, false), y };
    y = new BigInteger("298819210078481492676017930443930673437544040154080242095928241372331506189835876003536878655418784733982303233503462500531545062832660");
    B448 = new BigInteger[] { recoverX(y, 0, true), y };
  }

  // ---- little-endian helpers

  static BigInteger le(byte[] b, int off, int len) {
    // BigInteger reads big-endian, so the bytes are reversed; signum 1 keeps the value
    // non-negative even when the top byte is 0x80 or more. Example: {0x01, 0x02} gives 0x0201 =
    // 513.
    byte[] r = new byte[len];
    for (int i = 0; i < len; i++) {
      r[i] = b[off + len - 1 - i];
    }
    return new BigInteger(1, r);
  }

  static void le(BigInteger v, byte[] out, int off, int len) {
    for (int i = 0; i < len; i++) {
      // Only the low len bytes of v are written; any higher bytes are dropped without error.
      out[off + i] = (byte) v.shiftRight(8 * i).intValue();
    }
  }

  static BigInteger words(int[] w, int n) {
    BigInteger v = BigInteger.ZERO;
    for (int i = n - 1; i >= 0; i--) {
      // The mask stops sign extension of words with the high bit set; w[n-1] is the most
      // significant word.
      v = v.shiftLeft(32).or(BigInteger.valueOf(w[i] & 0xffffffffL));
    }
    return v;
  }

  static void words(BigInteger v, int[] w, int n) {
    for (int i = 0; i < n; i++) {
      // intValue keeps the low 32 bits of each shift, so bits above 32·n are lost.
      w[i] = v.shiftRight(32 * i).intValue();
    }
  }

  // ---- Edwards curves: -x^2 + y^2 = 1 + d x^2 y^2 (Ed25519) and x^2 + y^2 = 1 + d x^2 y^2 (Ed448)

  static BigInteger[] add(BigInteger[] a, BigInteger[] b, boolean ed448) {
    // One formula serves both addition and doubling, so mul needs no special cases: x = (x1y2 +
    // y1x2)/(1 + t) and y = (y1y2 ∓ x1x2)/(1 - t), with t = d·x1x2·y1y2. The sign is + for Ed25519
    // and - for Ed448.
    BigInteger p = ed448 ? P448 : P25, d = ed448 ? D448 : D25;
    BigInteger xx = a[0].multiply(b[0]), yy = a[1].multiply(b[1]);
    BigInteger t = d.multiply(xx).mod(p).multiply(yy).mod(p);
    BigInteger x = a[0].multiply(b[1]).add(a[1].multiply(b[0])).multiply(ONE.add(t).modInverse(p)).mod(p);
    BigInteger y = (ed448 ? yy.subtract(xx) : yy.add(xx)).multiply(ONE.subtract(t).modInverse(p)).mod(p);
    return new BigInteger[] { x, y };
  }

  static BigInteger[] mul(BigInteger[] pt, BigInteger k, boolean ed448) {
    // Starts at the neutral point (0, 1) and scans k from its top bit, doubling at each step and
    // adding pt when the bit is set. Example k = 5 (binary 101): P, 2P, 4P, 5P. k = 0 returns (0,
    // 1).
    BigInteger[] r = { BigInteger.ZERO, ONE };
    for (int i = k.bitLength() - 1; i >= 0; i--) {
      r = add(r, r, ed448);
      if (k.testBit(i)) {
        r = add(r, pt, ed448);
      }
    }
    return r;
  }

  /** The x with the given parity for y, or null if there is none. */
  static BigInteger recoverX(BigInteger y, int sign, boolean ed448) {
    BigInteger p = ed448 ? P448 : P25, y2 = y.multiply(y);
    // A y at or above p is a non-canonical encoding and is rejected.
    if (y.compareTo(p) >= 0) {
      return null;
    }
    // w = x^2 = (y^2 - 1)/(d·y^2 + 1) for Ed25519 and (y^2 - 1)/(d·y^2 - 1) for Ed448, each solved
    // from its curve equation.
    BigInteger w = y2.subtract(ONE).multiply(
        (ed448 ? D448.multiply(y2).subtract(ONE) : D25.multiply(y2).add(ONE)).mod(p).modInverse(p)).mod(p);
    // Candidate root: w^((p+3)/8) for Ed25519 and w^((p+1)/4) for Ed448. For Ed25519, when the
    // candidate's square misses w, it is multiplied by 2^((p-1)/4).
    BigInteger x = w.modPow(p.add(ed448 ? ONE : BigInteger.valueOf(3)).shiftRight(ed448 ? 2 : 3), p);
    if (!ed448 && !x.multiply(x).subtract(w).mod(p).equals(BigInteger.ZERO)) {
      x = x.multiply(BigInteger.valueOf(2).modPow(p.subtract(ONE).shiftRight(2), p)).mod(p);
    }
    // Rejects w values with no square root, and rejects x = 0 asked with sign 1, since -0 = 0 has
    // no odd form.
    if (!x.multiply(x).subtract(w).mod(p).equals(BigInteger.ZERO) || (x.signum() == 0 && sign == 1)) {
      return null;
    }
    return x.testBit(0) == (sign == 1) ? x : p.subtract(x);
  }

  static BigInteger[] decode(byte[] b, int len, boolean ed448) {
    byte[] c = java.util.Arrays.copyOf(b, len);
    // The sign bit is the top bit of the last byte and is cleared before y is read; c is a copy,
    // so the caller's bytes stay unchanged.
    int sign = (c[len - 1] >> 7) & 1;
    c[len - 1] &= 0x7f;
    BigInteger y = le(c, 0, len), x = recoverX(y, sign, ed448);
    return x == null ? null : new BigInteger[] { x, y };
  }

  static void encode(BigInteger x, BigInteger y, byte[] out, int len) {
    le(y, out, 0, len);
    // y < 2^255 (or 2^448), so the top bit of the last byte is free to carry x's parity.
    out[len - 1] |= (byte) (x.testBit(0) ? 0x80 : 0);
  }

  // ---- Montgomery ladder (RFC 7748)

  static void ladder(byte[] k, byte[] u, byte[] out, boolean x448) {
    int len = x448 ? 56 : 32, bits = x448 ? 448 : 255;
    BigInteger p = x448 ? P448 : P25, a24 = BigInteger.valueOf(x448 ? 39081 : 121665);
    byte[] s = java.util.Arrays.copyOf(k, len), uc = java.util.Arrays.copyOf(u, len);
    // Clamping: X448 clears the low 2 bits and sets bit 447; X25519 clears the low 3 bits, clears
    // bit 255, sets bit 254, and also clears the top bit of u.
    if (x448) {
      s[0] &= 252;
      s[55] |= (byte) 128;
    } else {
      s[0] &= 248;
      s[31] &= 127;
      s[31] |= 64;
      uc[31] &= 127;
    }
    BigInteger n = le(s, 0, len), x1 = le(uc, 0, len).mod(p);
    BigInteger x2 = ONE, z2 = BigInteger.ZERO, x3 = x1, z3 = ONE, t;
    for (int i = bits - 1; i >= 0; i--) {
      // Swapping whenever bit i differs from bit i+1 tracks the pending swap state. The first
      // comparison reads bit 255 or 448, and both are zero here.
      if (n.testBit(i) != n.testBit(i + 1)) {
        t = x2; x2 = x3; x3 = t;
        t = z2; z2 = z3; z3 = t;
      }
      // One step computes (x3, z3) = P2 + P3 from their difference x1, and doubles (x2, z2).
      // BigInteger.mod always returns a value in [0, p), so negative differences are harmless.
      BigInteger a = x2.add(z2), aa = a.multiply(a).mod(p), b = x2.subtract(z2), bb = b.multiply(b).mod(p);
      BigInteger e = aa.subtract(bb), c = x3.add(z3), d = x3.subtract(z3);
      BigInteger da = d.multiply(a).mod(p), cb = c.multiply(b).mod(p);
      x3 = da.add(cb).pow(2).mod(p);
      z3 = x1.multiply(da.subtract(cb).pow(2)).mod(p);
      x2 = aa.multiply(bb).mod(p);
      z2 = e.multiply(aa.add(a24.multiply(e))).mod(p);
    }
    // Settles the swap still pending after the last bit.
    if (n.testBit(0)) {
      x2 = x3;
      z2 = z3;
    }
    // Divides x2 by z2 using z2^(p-2); when z2 is 0, the output is 0.
    le(x2.multiply(z2.modPow(p.subtract(BigInteger.valueOf(2)), p)).mod(p), out, 0, len);
  }

  /** X25519: out = k·u. */
  public static void ᇁ(byte[] k, byte[] u, byte[] out) {
    ladder(k, u, out, false);
  }

  /** X448: out = k·u. */
  public static void る(byte[] k, byte[] u, byte[] out) {
    ladder(k, u, out, true);
  }

  // ---- Ed25519

  /** Reduces a 64-byte value mod L in place: the result fills bytes 0 to 31, the rest become zero. */
  public static void ᇁ(byte[] h) {
    // Reads all h.length bytes, not only 64.
    BigInteger v = le(h, 0, h.length).mod(L25);
    java.util.Arrays.fill(h, (byte) 0);
    le(v, h, 0, 32);
  }

  /** p = s·B, s in the first 32 bytes. */
  public static void る(Ed25519Point p, byte[] s) {
    // The scalar is used unreduced; mul accepts any size.
    BigInteger[] r = mul(B25, le(s, 0, 32), false);
    p.x = r[0];
    p.y = r[1];
  }

  public static void ᇁ(byte[] out, Ed25519Point p) {
    encode(p.x, p.y, out, 32);
  }

  /** S = (r + k·a) mod L into out at off. */
  public static void ᇁ(byte[] out, int off, byte[] k, byte[] a, byte[] r) {
    le(le(r, 0, 32).add(le(k, 0, 32).multiply(le(a, 0, 32))).mod(L25), out, off, 32);
  }

  public static boolean ᇁ(Ed25519Point p, byte[] pub) {
    // When decoding fails, p keeps its old coordinates.
    BigInteger[] r = decode(pub, 32, false);
    if (r != null) {
      p.x = r[0];
      p.y = r[1];
    }
    return r != null;
  }

  /** r = s·B - k·A. */
  public static void ᇁ(Ed25519CheckPoint r, byte[] k, Ed25519Point a, byte[] s) {
    BigInteger[] ka = mul(new BigInteger[] { a.x, a.y }, le(k, 0, 32), false);
    // Negates k·A as (-x, y); mod maps x = 0 back to 0.
    ka[0] = P25.subtract(ka[0]).mod(P25);
    BigInteger[] v = add(mul(B25, le(s, 0, 32), false), ka, false);
    r.x = v[0];
    r.y = v[1];
  }

  // ---- Ed448

  /** Reads a 56-byte scalar; returns 0 when it is not below L or byte 56 is set. */
  public static int る(int[] s, byte[] b) {
    // Reads bytes 0 to 55 only and stores the words even when the check fails.
    BigInteger v = le(b, 0, 56);
    words(v, s, 14);
    return v.compareTo(L448) < 0 && (b.length < 57 || b[56] == 0) ? 1 : 0;
  }

  /** r = (first len bytes of h) mod L. */
  public static void ᇁ(int[] r, byte[] h, int len) {
    words(le(h, 0, len).mod(L448), r, 14);
  }

  /** p = s·B. */
  public static void ᇁ(Ed448Point p, int[] s) {
    BigInteger[] v = mul(B448, words(s, 14), true);
    p.x = v[0];
    p.y = v[1];
  }

  public static void ᇁ(byte[] out, Ed448Point p) {
    // y fills bytes 0 to 55, so byte 56 is zero apart from the parity bit.
    encode(p.x, p.y, out, 57);
  }

  /** r = r + k·s, reduced mod L when mode is -1. */
  public static void ᇁ(int[] r, int rLen, int[] k, int kLen, int[] s, int sLen, int mode) {
    BigInteger v = words(r, rLen).add(words(k, kLen).multiply(words(s, sLen)));
    // Without mode -1, the sum is cut to rLen words, and any carry above them is lost.
    words(mode == -1 ? v.mod(L448) : v, r, rLen);
  }

  /** Writes the scalar as len little-endian bytes. */
  public static void ᇁ(byte[] out, int[] s, int len) {
    le(words(s, 14), out, 0, len);
  }

  public static boolean ᇁ(Ed448Point p, byte[] in) {
    BigInteger[] r = decode(in, 57, true);
    if (r != null) {
      p.x = r[0];
      p.y = r[1];
    }
    return r != null;
  }

  /** p = s·B, s of the given bit size. */
  public static void ᇁ(Ed448AccumulatorPoint p, int[] s, int bits) {
    // bits is ignored; all 14 words are used.
    ᇁ((Ed448Point) p, s);
  }

  public static void ᇁ(Ed448AccumulatorPoint dst, Ed448Point src) {
    // Sharing the references is harmless because BigInteger is immutable.
    dst.x = src.x;
    dst.y = src.y;
  }

  /** p = k·p. */
  public static void ᇁ(Ed448AccumulatorPoint p, int[] k) {
    BigInteger[] v = mul(new BigInteger[] { p.x, p.y }, words(k, 14), true);
    p.x = v[0];
    p.y = v[1];
  }

  public static void ᇁ(Ed448AddendPoint dst, Ed448AccumulatorPoint src) {
    dst.x = src.x;
    dst.y = src.y;
  }

  /** p = p + q. */
  public static void ᇁ(Ed448AccumulatorPoint p, Ed448AddendPoint q) {
    BigInteger[] v = add(new BigInteger[] { p.x, p.y }, new BigInteger[] { q.x, q.y }, true);
    p.x = v[0];
    p.y = v[1];
  }

  /** Affine points are always in normal form. */
  public static void ᇁ(Ed448AccumulatorPoint p) {
  }

  public static boolean ᇁ(Ed448AccumulatorPoint a, Ed448AccumulatorPoint b) {
    // Coordinates from add, mul and decode are reduced mod p, so field equality is plain value
    // equality.
    return a.x.equals(b.x) && a.y.equals(b.y);
  }
}
