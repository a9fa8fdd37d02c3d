package nts;

/** IDEA: encryption key schedule (52 subkeys) and the block function. */
public class IdeaCore {

  /** Expands the 16-byte key into the 52 encryption subkeys. */
  public static void る(byte[] key, short[] z) {
    for (int i = 0; i < 8; i++)
      z[i] = (short) ((key[2 * i] & 255) << 8 | key[2 * i + 1] & 255);
    // each further subkey comes from the key rotated left by 25 bits, eight at a time
    for (int i = 8; i < 52; i++) {
      int b = i - i % 8 - 8; // first subkey of the previous group
      int j = i % 8;
      z[i] = (short) ((z[b + (j + 1) % 8] & 0xffff) << 9 | (z[b + (j + 2) % 8] & 0xffff) >>> 7);
    }
  }

  /** Encrypts block[0..8) in place. */
  public static void ᇁ(byte[] block, short[] z) {
    int[] x = new int[4];
    for (int i = 0; i < 4; i++)
      x[i] = (block[2 * i] & 255) << 8 | block[2 * i + 1] & 255;
    int k = 0;
    for (int r = 0; r < 8; r++, k += 6) {
      x[0] = mul(x[0], z[k]);
      x[1] = x[1] + z[k + 1] & 0xffff;
      x[2] = x[2] + z[k + 2] & 0xffff;
      x[3] = mul(x[3], z[k + 3]);
      int t2 = mul(x[0] ^ x[2], z[k + 4]);
      int t1 = mul(t2 + (x[1] ^ x[3]) & 0xffff, z[k + 5]);
      t2 = t2 + t1 & 0xffff;
      x[0] ^= t1;
      x[3] ^= t2;
      int s = x[1] ^ t2;
      x[1] = x[2] ^ t1;
      x[2] = s;
    }
    int[] y = { mul(x[0], z[48]), x[2] + z[49] & 0xffff, x[1] + z[50] & 0xffff, mul(x[3], z[51]) };
    for (int i = 0; i < 4; i++) {
      block[2 * i] = (byte) (y[i] >>> 8);
      block[2 * i + 1] = (byte) y[i];
    }
  }

  /** Multiplication modulo 65537, where 0 stands for 65536. */
  static int mul(int a, int b) {
    long p = (long) (a == 0 ? 65536 : a) * ((b & 0xffff) == 0 ? 65536 : b & 0xffff) % 65537;
    return (int) p & 0xffff;
  }
}
