package nts;

import java.math.BigInteger;

/**
 * An EC or Edwards/Montgomery key. Type ದ: 0 P-256, 1 P-384, 2 P-521, 3 Ed25519, 4 Ed448, 5 X25519,
 * 6 X448, 7 secp160k1, 8 secp192k1, 9 secp224k1, 10 secp256k1. EC keys keep the private value in ᇁ and
 * the point in る (x) and ሂ (y), unsigned big-endian; the others keep the private key in ン and the
 * public key in ʯ.
 */
public class CurveKey {
  public byte[] ᇁ, る, ሂ, ン, ʯ;
  public int ದ;

  /** Curve table id of each EC type. */
  static final int[] CURVE = { 0, 1, 2, -1, -1, -1, -1, 7, 10, 12, 14 };

  static EcCurveDomain curve(int type) {
    return type >= 0 && type < CURVE.length ? EcCurveDomain.Ȱ.get(CURVE[type]) : null;
  }

  /** The curve of an EC key, null for the other types. */
  public EcCurveDomain ᾇ() {
    return curve(ದ);
  }

  /** Key size: the field's bits for EC, the key's bytes for the others. */
  public int ʯ() {
    if (ᤐ()) {
      return ⶵ() ? 57 : ᥝ() ? 56 : 32;
    }
    EcCurveDomain c = ᾇ();
    return c == null ? 0 : EcCurveDomain.る(c.ᇁ);
  }

  public boolean ᤐ() {
    return ದ >= 3 && ದ <= 6;
  }

  public boolean ట() {
    return ದ == 3;
  }

  public boolean ⶵ() {
    return ದ == 4;
  }

  public boolean Ⲱ() {
    return ದ == 5;
  }

  public boolean ᥝ() {
    return ದ == 6;
  }

  /** An EC (Weierstrass) key. */
  public boolean Љ() {
    return ᾇ() != null;
  }

  /** Holds key material. */
  public boolean ದ() {
    return Љ() ? ᇁ != null || る != null : ʯ != null || ン != null;
  }

  /** Of a known type and holding key material. */
  public boolean ン() {
    return (Љ() || ᤐ()) && ದ();
  }

  /** Checks the type and the lengths; strict also puts an EC point on its curve. */
  public boolean る(boolean strict) {
    if (ᤐ()) {
      return (ʯ == null || ʯ.length == ʯ()) && (ン == null || ン.length == ʯ());
    }
    EcCurveDomain c = ᾇ();
    if (c == null) {
      return false;
    }
    if (!strict || る == null || ሂ == null) {
      return true;
    }
    BigInteger p = new BigInteger(1, c.ᇁ), x = new BigInteger(1, る), y = new BigInteger(1, ሂ);
    return y.pow(2).subtract(x.pow(3)).subtract(new BigInteger(1, c.る).multiply(x)).subtract(new BigInteger(1, c.ሂ))
        .mod(p).signum() == 0;
  }

  /** Copies the type and the public parts of src, and its private parts when withPrivate is set. */
  public void ᇁ(CurveKey src, boolean withPrivate) {
    ದ = src.ದ;
    る = src.る;
    ሂ = src.ሂ;
    ʯ = src.ʯ;
    ᇁ = withPrivate ? src.ᇁ : null;
    ン = withPrivate ? src.ン : null;
  }

  /** Byte length of each half (r or s) of a signature with a key of this type. */
  public static int ᇁ(int type) {
    EcCurveDomain c = curve(type);
    return c == null ? 0 : (EcCurveDomain.る(c.ン) + 7) / 8;
  }

  /** Left-pads with zeros, or drops leading bytes, to len. */
  public static byte[] ᇁ(byte[] b, int len) {
    return CryptoFunctions.padTo(len, b);
  }

  /** Ed25519 public key of a 32-byte private key. */
  public static void ᇁ(byte[] priv, byte[] pub) {
    try {
      byte[] h = java.security.MessageDigest.getInstance("SHA-512").digest(priv);
      h[0] &= 248;
      h[31] &= 63;
      h[31] |= 64;
      Ed25519Point a = new Ed25519Point();
      EdwardsCurveMath.る(a, h);
      EdwardsCurveMath.ᇁ(pub, a);
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new u2dcc(e);
    }
  }

  /** Ed448 public key of a 57-byte private key. */
  public static void る(byte[] priv, byte[] pub) {
    try {
      Shake256 shake = new Shake256();
      shake.ᇁ = 912;
      byte[] h = shake.る(priv, 0, 57);
      h[0] &= 252;
      h[55] |= 128;
      int[] s = new int[14];
      EdwardsCurveMath.る(s, h);
      Ed448Point a = new Ed448Point();
      EdwardsCurveMath.ᇁ(a, s);
      EdwardsCurveMath.ᇁ(pub, a);
    } catch (u45a e) {
      throw new u2dcc(e);
    }
  }

  /** X25519 public key. */
  public static void ሂ(byte[] priv, byte[] pub) {
    byte[] u = new byte[32];
    u[0] = 9;
    EdwardsCurveMath.ᇁ(priv, u, pub);
  }

  /** X448 public key. */
  public static void ᾇ(byte[] priv, byte[] pub) {
    byte[] u = new byte[56];
    u[0] = 5;
    EdwardsCurveMath.る(priv, u, pub);
  }
}
