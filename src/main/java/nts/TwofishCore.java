package nts;

/** Twofish: key schedule (40 subkeys and the key-dependent S-box tables, 4 x 256 words) and the block function. */
public class TwofishCore {

  /** The permutations q0 and q1, built from their 4-bit tables. */
  static final int[][] Q = new int[2][256];

  static {
    String[] t = { "817D6F320B59ECA4", "ECB81235F4A6709D", "BA5E6D90C8F32471", "D7F4126E9B3085CA",
        "28BDF76E31940AC5", "1E2B4C376DA5F908", "4C75169A0ED82B3F", "B951C3DE647F208A" };
    for (int q = 0; q < 2; q++)
      for (int x = 0; x < 256; x++) {
        int a = x >> 4, b = x & 15;
        for (int r = 0; r < 2; r++) {
          int na = a ^ b, nb = (a ^ (b >> 1 | b << 3) ^ a << 3) & 15;
          a = Character.digit(t[4 * q + 2 * r].charAt(na), 16);
          b = Character.digit(t[4 * q + 2 * r + 1].charAt(nb), 16);
        }
        Q[q][x] = b << 4 | a;
      }
  }

  static final int[] MDS = { 0x01EF5B5B, 0x5BEFEF01, 0xEF5B01EF, 0xEF01EF5B }; // rows of the MDS matrix

  static int mul(int a, int b, int poly) {
    int r = 0;
    for (; b != 0; b >>= 1, a = (a << 1 & 0x100) != 0 ? (a << 1) ^ poly : a << 1)
      if ((b & 1) != 0)
        r ^= a;
    return r;
  }

  /** Column j of the MDS matrix times y, as a word. */
  static int mds(int j, int y) {
    int w = 0;
    for (int i = 0; i < 4; i++)
      w |= mul(MDS[i] >>> 24 - 8 * j & 255, y, 0x169) << 8 * i;
    return w;
  }

  /** The q-box chain of byte position j applied to y, keyed with the k words of l. */
  static int chain(int j, int y, int[] l, int k) {
    for (int s = k - 1; s >= 0; s--)
      y = Q[0x93AC >> 4 * s + j & 1][y] ^ (l[s] >>> 8 * j & 255);
    return Q[5 >> j & 1][y];
  }

  static int h(int x, int[] l, int k) {
    int w = 0;
    for (int j = 0; j < 4; j++)
      w ^= mds(j, chain(j, x, l, k));
    return w;
  }

  /** Key schedule: keys of up to 32 bytes, zero-padded to 16, 24 or 32. */
  public static void る(byte[] key, int[] keys, int[] tables) {
    int k = key.length <= 16 ? 2 : key.length <= 24 ? 3 : 4;
    byte[] m = new byte[8 * k];
    System.arraycopy(key, 0, m, 0, key.length);
    int[] even = new int[k], odd = new int[k], s = new int[k];
    final int[] rs = { 0x01A45587, 0x5A58DB9E, 0xA45682F3, 0x1EC668E5, 0x02A1FCC1, 0x47AE3D19, 0xA455875A, 0x58DB9E03 };
    for (int i = 0; i < k; i++) {
      even[i] = ᇁ(m, 8 * i);
      odd[i] = ᇁ(m, 8 * i + 4);
      for (int r = 0; r < 4; r++) {
        int v = 0;
        for (int c = 0; c < 8; c++)
          v ^= mul(rs[2 * r + c / 4] >>> 24 - 8 * (c & 3) & 255, m[8 * i + c] & 255, 0x14D);
        s[k - 1 - i] |= v << 8 * r;
      }
    }
    for (int i = 0; i < 20; i++) {
      int a = h(2 * i, even, k), b = h(2 * i + 1, odd, k);
      b = b << 8 | b >>> 24;
      keys[2 * i] = a + b;
      int c = a + 2 * b;
      keys[2 * i + 1] = c << 9 | c >>> 23;
    }
    for (int j = 0; j < 4; j++)
      for (int x = 0; x < 256; x++)
        tables[256 * j + x] = mds(j, chain(j, x, s, k));
  }

  /** Encrypts block[0..16) in place. */
  public static void ᇁ(byte[] block, int[] keys, int[] tables) {
    int t0 = ᇁ(block, 0) ^ keys[0], t1 = ᇁ(block, 4) ^ keys[1];
    int t2 = ᇁ(block, 8) ^ keys[2], t3 = ᇁ(block, 12) ^ keys[3];
    for (int k = 8; k < 40; k += 4) {
      int f0 = ᇁ(tables, t0, 0), f1 = ᇁ(tables, t1, 3);
      t2 ^= f0 + f1 + keys[k];
      t2 = t2 >>> 1 | t2 << 31;
      t3 = (t3 << 1 | t3 >>> 31) ^ (f0 + 2 * f1 + keys[k + 1]);
      f0 = ᇁ(tables, t2, 0);
      f1 = ᇁ(tables, t3, 3);
      t0 ^= f0 + f1 + keys[k + 2];
      t0 = t0 >>> 1 | t0 << 31;
      t1 = (t1 << 1 | t1 >>> 31) ^ (f0 + 2 * f1 + keys[k + 3]);
    }
    ᇁ(t2 ^ keys[4], block, 0);
    ᇁ(t3 ^ keys[5], block, 4);
    ᇁ(t0 ^ keys[6], block, 8);
    ᇁ(t1 ^ keys[7], block, 12);
  }

  /** Little-endian word at off. */
  public static int ᇁ(byte[] b, int off) {
    return b[off] & 255 | (b[off + 1] & 255) << 8 | (b[off + 2] & 255) << 16 | b[off + 3] << 24;
  }

  /** The g function of x, its bytes taken from position start on (3 gives g of x rotated left by 8). */
  public static int ᇁ(int[] tables, int x, int start) {
    int w = 0;
    for (int j = 0; j < 4; j++)
      w ^= tables[256 * j + (x >>> 8 * ((start + j) & 3) & 255)];
    return w;
  }

  /** Writes w little-endian at off. */
  public static void ᇁ(int w, byte[] b, int off) {
    b[off] = (byte) w;
    b[off + 1] = (byte) (w >>> 8);
    b[off + 2] = (byte) (w >>> 16);
    b[off + 3] = (byte) (w >>> 24);
  }
}
