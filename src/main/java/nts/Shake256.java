/*
 * Hashes bytes with a sponge over 25 64-bit lanes. Each input byte is XORed into the state at byte
 * offset pos, and every 136 bytes the permutation runs. ሂ() pads, permutes and squeezes ᇁ/8 bytes.
 * The state and pos carry over between calls, so ᾇ() must run before each new message.
 */
package nts;

/** SHAKE256 (FIPS 202) as a DigestEngine: the output length in bits is ᇁ, which callers set. */
public class Shake256 extends DigestEngine {
  private static final long[] RC = {0x0000000000000001L, 0x0000000000008082L, 0x800000000000808aL,
      0x8000000080008000L, 0x000000000000808bL, 0x0000000080000001L, 0x8000000080008081L, 0x8000000000008009L,
      0x000000000000008aL, 0x0000000000000088L, 0x0000000080008009L, 0x000000008000000aL, 0x000000008000808bL,
      0x800000000000008bL, 0x8000000000008089L, 0x8000000000008003L, 0x8000000000008002L, 0x8000000000000080L,
      0x000000000000800aL, 0x800000008000000aL, 0x8000000080008081L, 0x8000000000008080L, 0x0000000080000001L,
      0x8000000080008008L};
  private static final int[] ROT = {1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 2, 14, 27, 41, 56, 8, 25, 43, 62, 18, 39,
      61, 20, 44};
  private static final int[] PI = {10, 7, 11, 17, 18, 3, 5, 16, 8, 21, 24, 4, 15, 23, 19, 13, 12, 2, 20, 14, 22, 9,
      6, 1};
  /** Rate in bytes. */
  private static final int RATE = 136;

  public long[] state = new long[25];
  public int pos;

  public Shake256() {
    ᇁ = 256;
  }

  public void ᾇ() {
    state = new long[25];
    pos = 0;
  }

  public void ሂ(byte[] b, int off, int len) {
    for (int i = 0; i < len; i++)
      absorb(b[off + i] & 0xff);
  }

  public byte[] ሂ() {
    // The padding puts 0x1F at the next free byte and 0x80 at byte 135. When pos is 135, both land
    // on the same byte, which becomes 0x9F.
    state[pos >> 3] ^= 0x1FL << ((pos & 7) * 8);
    state[(RATE - 1) >> 3] ^= 0x80L << (((RATE - 1) & 7) * 8);
    keccak();
    // ᇁ is in bits, so the default 256 gives 32 bytes. Any remainder below 8 bits is dropped.
    byte[] out = new byte[ᇁ / 8];
    for (int i = 0; i < out.length; i++) {
      // Output past the rate needs another permutation, so byte 136 is read from a freshly
      // permuted state.
      if (i > 0 && i % RATE == 0)
        keccak();
      int p = i % RATE;
      // Lanes are little-endian: byte 9 is bits 8 to 15 of lane 1.
      out[i] = (byte) (state[p >> 3] >>> ((p & 7) * 8));
    }
    return out;
  }

  private void absorb(int v) {
    state[pos >> 3] ^= (long) v << ((pos & 7) * 8);
    if (++pos == RATE) {
      keccak();
      pos = 0;
    }
  }

  /** Keccak-f[1600]. */
  private void keccak() {
    long[] s = state;
    long[] c = new long[5];
    for (int r = 0; r < 24; r++) {
      for (int x = 0; x < 5; x++)
        c[x] = s[x] ^ s[x + 5] ^ s[x + 10] ^ s[x + 15] ^ s[x + 20];
      for (int x = 0; x < 5; x++) {
        // Each column is XORed with the parities of its two neighbouring columns, one of them
        // rotated by 1.
        long d = c[(x + 4) % 5] ^ Long.rotateLeft(c[(x + 1) % 5], 1);
        for (int y = 0; y < 25; y += 5)
          s[y + x] ^= d;
      }
      // Walks the PI chain, moving each lane to its next slot while rotating it by ROT[i].
      long t = s[1];
      for (int i = 0; i < 24; i++) {
        long u = s[PI[i]];
        s[PI[i]] = Long.rotateLeft(t, ROT[i]);
        t = u;
      }
      // Each row is copied first, so every lane is computed from the old values of that row.
      for (int y = 0; y < 25; y += 5) {
        for (int x = 0; x < 5; x++)
          c[x] = s[y + x];
        for (int x = 0; x < 5; x++)
          s[y + x] = c[x] ^ (~c[(x + 1) % 5] & c[(x + 2) % 5]);
      }
      // Round r mixes its constant into lane 0 only.
      s[0] ^= RC[r];
    }
  }
}
