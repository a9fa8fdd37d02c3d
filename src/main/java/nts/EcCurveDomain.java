package nts;

import java.math.BigInteger;
import java.util.Hashtable;

/** Elliptic curve domain parameters (big-endian bytes) and the table of named curves by id. */
public class EcCurveDomain {
  /** Field prime (or the reduction polynomial of a binary field), a, b, generator x and y, order, seed. */
  public byte[] ᇁ, る, ሂ, ᾇ, ʯ, ン, ದ;
  /** Cofactor, degree of a binary field, arithmetic id, field type (24577 prime, 24578 binary), table id. */
  public int ᵏ = 1, ભ, Љ = 24832, Ⲱ = 24577, ᥝ = -1;

  /** Table id to curve. */
  public static Hashtable<Integer, EcCurveDomain> Ȱ = new Hashtable<Integer, EcCurveDomain>();

  static {
    String p256 = "ffffffff00000001000000000000000000000000ffffffffffffffffffffffff";
    add(0, p256, "-3", "5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b",
        "6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296",
        "4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5",
        "ffffffff00000000ffffffffffffffffbce6faada7179e84f3b9cac2fc632551");
    add(1, "fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffeffffffff0000000000000000ffffffff", "-3",
        "b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef",
        "aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7",
        "3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f",
        "ffffffffffffffffffffffffffffffffffffffffffffffffc7634d81f4372ddf581a0db248b0a77aecec196accc52973");
    add(2, BigInteger.ONE.shiftLeft(521).subtract(BigInteger.ONE).toString(16), "-3",
        "0051953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00",
        "00c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66",
        "011839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650",
        "01fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffa51868783bf2f966b7fcc0148f709a5d03bb5c9b8899c47aebb6fb71e91386409");
    // secp160k1, secp192k1, secp224k1, secp256k1
    add(7, "fffffffffffffffffffffffffffffffeffffac73", "0", "7",
        "3b4c382ce37aa192a4019e763036f4f5dd4d7ebb", "938cf935318fdced6bc28286531733c3f03c4fee",
        "0100000000000000000001b8fa16dfab9aca16b6b3");
    add(10, "fffffffffffffffffffffffffffffffffffffffeffffee37", "0", "3",
        "db4ff10ec057e9ae26b07d0280b7f4341da5d1b1eae06c7d", "9b2f2f6d9c5628a7844163d015be86344082aa88d95e2f9d",
        "fffffffffffffffffffffffe26f2fc170f69466a74defd8d");
    add(12, "fffffffffffffffffffffffffffffffffffffffffffffffeffffe56d", "0", "5",
        "a1455b334df099df30fc28a169a467e9e47075a90f7e650eb6b7a45c", "7e089fed7fba344282cafbd6f7e319f7c0b0bd59e2ca4bdb556d61a5",
        "010000000000000000000000000001dce8d2ec6184caf0a971769fb1f7");
    add(14, "fffffffffffffffffffffffffffffffffffffffffffffffffffffffefffffc2f", "0", "7",
        "79be667ef9dcbbac55a06295ce870b07029bfcdb2dce28d959f2815b16f81798",
        "483ada7726a3c4655da4fbfc0e1108a8fd17b448a68554199c47d08ffb10d4b8",
        "fffffffffffffffffffffffffffffffebaaedce6af48a03bbfd25e8cd0364141");
  }

  public EcCurveDomain(byte[] p, byte[] a, byte[] b, byte[] gx, byte[] gy, byte[] n, byte[] seed) {
    ᇁ = p;
    る = a;
    ሂ = b;
    ᾇ = gx;
    ʯ = gy;
    ン = n;
    ದ = seed;
  }

  /** A prime-field curve from hex; a "-3" stands for p - 3. */
  static void add(int id, String p, String a, String b, String gx, String gy, String n) {
    BigInteger prime = new BigInteger(p, 16);
    BigInteger ca = new BigInteger(a, 16).mod(prime);
    EcCurveDomain c = new EcCurveDomain(bytes(prime), bytes(ca), bytes(new BigInteger(b, 16)), bytes(new BigInteger(gx, 16)),
        bytes(new BigInteger(gy, 16)), bytes(new BigInteger(n, 16)), null);
    c.ᥝ = id;
    c.Љ = 24832 + Ȱ.size();
    Ȱ.put(id, c);
  }

  /** Unsigned big-endian bytes; zero stays one byte. */
  static byte[] bytes(BigInteger v) {
    byte[] b = v.toByteArray();
    return b.length > 1 && b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
  }

  static BigInteger num(byte[] b) {
    return b == null ? null : new BigInteger(1, b);
  }

  /** The id of the table curve with the same parameters (compared as numbers), or -1. */
  public int ᇁ() {
    for (EcCurveDomain c : Ȱ.values()) {
      if (num(c.ᇁ).equals(num(ᇁ)) && num(c.る).equals(num(る)) && num(c.ሂ).equals(num(ሂ))
          && num(c.ᾇ).equals(num(ᾇ)) && num(c.ʯ).equals(num(ʯ)) && num(c.ン).equals(num(ン))) {
        return c.ᥝ;
      }
    }
    return -1;
  }

  /** Bit length of an unsigned big-endian number. */
  public static int る(byte[] b) {
    return new BigInteger(1, b).bitLength();
  }

  /** Loads a field element, reduced below the prime. */
  public static void ᇁ(byte[] b, MultiPrecisionInteger prime, MultiPrecisionInteger out) {
    MultiPrecisionInteger.ᇁ(b, 0, b.length, out);
    if (MultiPrecisionInteger.ሂ(out, prime)) {
      MultiPrecisionInteger.ሂ(out, prime, out);
    }
  }
}
