/*
 * Generates a Salsa20-style keystream and XORs it into data in 64-byte blocks. The keying ᇁ must
 * run first: it fills the 16-word state through setup, and for variant 1 it first derives a new
 * 32-byte key from the nonce with mix. Later ᇁ(data) calls continue the stream, because block,
 * used and the counter persist between calls.
 */
package nts;

/** Salsa20 (variant 0, 8-byte nonce) and XSalsa20 (variant 1, 24-byte nonce): a keystream XORed into the data. */
public class SalsaKeystream {
  public int[] state = new int[16];
  public byte[] block = new byte[64];
  public int used = 64; // keystream bytes of block already used
  public int rounds;

  static final int[] QUARTERS = { 0, 4, 8, 12, 5, 9, 13, 1, 10, 14, 2, 6, 15, 3, 7, 11, 0, 1, 2, 3, 5, 6, 7, 4, 10, 11, 8, 9, 15,
      12, 13, 14 };

  /** Keys the stream (16- or 32-byte key) at the given block counter. */
  public void ᇁ(byte[] key, byte[] iv, long counter, int rounds, int variant) throws u45a {
    if (key.length != 16 && key.length != 32)
      throw new u45a("Salsa20 key must be 16 or 32 bytes");
    if (iv == null || iv.length != (variant == 0 ? 8 : 24))
      throw new u45a("Salsa20 nonce must be " + (variant == 0 ? 8 : 24) + " bytes");
    this.rounds = rounds;
    if (variant != 0) {
      // XSalsa20: the key is derived from the first 16 nonce bytes (HSalsa20)
      setup(key, iv, 0);
      // setup put nonce bytes 0-7 in words 6 and 7; words 8 and 9 take bytes 8-15, so 16 nonce
      // bytes enter the key derivation.
      state[8] = TwofishCore.ᇁ(iv, 8);
      state[9] = TwofishCore.ᇁ(iv, 12);
      int[] x = state.clone();
      mix(x, rounds);
      key = new byte[32];
      // The derived key is eight words of the mixed state, with no input added back, each written
      // low byte first.
      int[] pick = { 0, 5, 10, 15, 6, 7, 8, 9 };
      for (int i = 0; i < 8; i++)
        for (int b = 0; b < 4; b++)
          key[4 * i + b] = (byte) (x[pick[i]] >>> 8 * b);
    }
    setup(key, iv, variant == 0 ? 0 : 16);
    // The 64-bit block counter is split, low half in word 8 and high half in word 9; the carry in
    // the XOR loop keeps it advancing as one 64-bit value.
    state[8] = (int) counter;
    state[9] = (int) (counter >>> 32);
    used = 64;
  }

  /** XORs the next keystream bytes into data. */
  public void ᇁ(byte[] data) {
    for (int i = 0; i < data.length; i++) {
      if (used == 64) {
        int[] x = state.clone();
        mix(x, rounds);
        for (int k = 0; k < 16; k++)
          for (int b = 0; b < 4; b++)
            block[4 * k + b] = (byte) (x[k] + state[k] >>> 8 * b);
        if (++state[8] == 0)
          state[9]++;
        used = 0;
      }
      data[i] ^= block[used++];
    }
  }

  void setup(byte[] key, byte[] iv, int ivOff) {
    int[] c = { 0x61707865, key.length == 32 ? 0x3320646e : 0x3120646e, key.length == 32 ? 0x79622d32 : 0x79622d36,
        0x6b206574 };
    int k2 = key.length == 32 ? 16 : 0;
    state[0] = c[0];
    state[5] = c[1];
    state[10] = c[2];
    state[15] = c[3];
    for (int i = 0; i < 4; i++) {
      state[1 + i] = TwofishCore.ᇁ(key, 4 * i);
      state[11 + i] = TwofishCore.ᇁ(key, k2 + 4 * i);
    }
    state[6] = TwofishCore.ᇁ(iv, ivOff);
    state[7] = TwofishCore.ᇁ(iv, ivOff + 4);
  }

  static void mix(int[] x, int rounds) {
    // Each pass is two rounds, so rounds = 20 gives 10 passes, and an odd count rounds up.
    for (int r = 0; r < rounds; r += 2)
      for (int q = 0; q < 32; q += 4) {
        int a = QUARTERS[q], b = QUARTERS[q + 1], c = QUARTERS[q + 2], d = QUARTERS[q + 3];
        x[b] ^= Integer.rotateLeft(x[a] + x[d], 7);
        x[c] ^= Integer.rotateLeft(x[b] + x[a], 9);
        x[d] ^= Integer.rotateLeft(x[c] + x[b], 13);
        x[a] ^= Integer.rotateLeft(x[d] + x[c], 18);
      }
  }
}
