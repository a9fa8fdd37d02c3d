/*
 * Runs a round transform backwards over two words read from ᾇ at offsets 0 and 4, using a key held
 * as four ints. When ン is 3, 4 or 6, the work goes to WordCodec.toWords instead.
 */
package nts;

public class RoundsTransform extends BlockDecryptor {
  public int[] key = new int[4];
  public int rounds = 32;
  public int direction = 0;

  public RoundsTransform(byte[] key, byte[] v,
                         int mode, int padding,
                         int rounds, int direction, int blockBits) {
    super(v, 8, 8,
        mode, padding, blockBits);
    WordCodec.toWords(key, this.key);
    this.rounds = rounds;
    this.direction = direction;
    ᇁ = true;
  }

  @Override
  public void ሂ() throws Exception {
    if (ン == 4 || ン == 3 || ン == 6) {
      WordCodec.toWords(ᾇ, key, rounds, direction);
      return;
    }

    int[] omega = key;
    int rounds = this.rounds;
    int direction = this.direction;
    int delta = -1640531527;
    // sigma starts at rounds times delta and drops by delta each round, so it reaches 0 at the
    // end. For 32 rounds the product wraps to -957401312 anyway, so that branch gives the same
    // value.
    int sigma = rounds * delta;
    if (rounds == 32) {
      sigma = -957401312;

    }
    int a = WordCodec.readWord(ᾇ, 0);
    int b = WordCodec.readWord(ᾇ, 4);

    if (direction == 0) {
      // operator precedence differs from the other direction
      for (int i = 0; i < rounds; i++) {
        b -= a << 4 ^ (a >>> 5) + a ^ sigma + omega
            [(sigma >>> 11) & 3];
        sigma -= delta;
        a -= b << 4 ^ (b >>> 5) + b ^
            sigma + omega[sigma & 3];
      }
    } else {
      for (int i = 0; i < rounds; i++) {
        b -= ((a << 4 ^ a >>> 5) + a) ^
            (sigma + omega[(sigma >>> 11) & 3]);
        sigma -= delta;
        a -= (b << 4 ^ b >>> 5) + b ^ sigma +
            omega[sigma & 3];
      }
    }

    WordCodec.writeWord(a, ᾇ, 0);
    WordCodec.writeWord(b, ᾇ, 4);
  }


}
