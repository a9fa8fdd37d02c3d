/*
 * Stores the key as four int words, with a round count and direction, for the per-block step in ሂ.
 */
package nts;

/** XTEA encryptor (XteaSpec makes it); RoundsTransform is the decryptor. */
public class InverseRoundsTransform extends BlockEncryptor {
  public int[] key = new int[4];
  public int rounds;
  public int direction;

  public InverseRoundsTransform(byte[] key, byte[] iv, int mode, int padding, int rounds, int direction, int blockBits) {
    super(iv, 8, 8, mode, padding, blockBits);
    WordCodec.toWords(key, this.key);
    this.rounds = rounds;
    this.direction = direction;
    ᇁ = true;
  }

  public void ሂ() {
    // Hands the inherited ᾇ, the key words, rounds and direction to WordCodec in a single call.
    WordCodec.toWords(ᾇ, key, rounds, direction);
  }
}
