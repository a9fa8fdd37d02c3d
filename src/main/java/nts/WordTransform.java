package nts;

/** XXTEA encryptor over blocks of blockBits (WordBlockSpec makes it). */
public class WordTransform extends BlockEncryptor {
  public int[] key = new int[4];

  public WordTransform(byte[] key, byte[] iv, int mode, int padding, int blockBits) {
    super(iv, blockBits / 8, blockBits / 8, mode, padding, blockBits);
    WordBlockSpec.toWords(key, this.key);
    ᇁ = true;
  }

  public void ሂ() {
    WordBlockSpec.transformWords(ᾇ, key);
  }
}
