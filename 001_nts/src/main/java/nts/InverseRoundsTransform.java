package nts;

/** XTEA encryptor (ua87 makes it); RoundsTransform is the decryptor. */
public class InverseRoundsTransform extends u162c {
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
    WordCodec.toWords(ᾇ, key, rounds, direction);
  }
}
