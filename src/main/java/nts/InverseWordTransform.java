/*
 * Undoes the word cipher on blocks of blockBits / 8 bytes. For ン equal to 3, 4 or 6 it passes ᾇ to
 * WordBlockSpec.transformWords; otherwise it runs the rounds backwards on the words of ᾇ and
 * writes them back.
 */
package nts;

/** XXTEA decryptor over blocks of blockBits (WordBlockSpec makes it). */
public class InverseWordTransform extends BlockDecryptor {
  public int[] key = new int[4];

  public InverseWordTransform(byte[] key, byte[] iv, int mode, int padding, int blockBits) {
    super(iv, blockBits / 8, blockBits / 8, mode, padding, blockBits);
    WordBlockSpec.toWords(key, this.key);
    ᇁ = true;
  }

  public void ሂ() {
    if (ン == 3 || ン == 4 || ン == 6) {
      WordBlockSpec.transformWords(ᾇ, key);
      return;
    }
    // the rounds of WordBlockSpec.transformWords, undone from the last
    int n = ᾇ.length >>> 2;
    int[] z = new int[n];
    for (int i = 0; i < n; i++)
      z[i] = WordBlockSpec.readWord(ᾇ, i * 4);
    // With n = 2 words this gives 6 + 26 = 32 rounds.
    int rounds = 6 + 52 / n;
    int delta = -1640531527;
    // sigma starts at the last round's sum, and each pass subtracts delta.
    int sigma = rounds * delta;
    int y = z[0], zn, e, p;
    while (rounds-- > 0) {
      e = sigma >>> 2 & 3;
      // Walks from the last word down to the second, using the left neighbour zn and the
      // just-restored word y.
      for (p = n - 1; p > 0; p--) {
        zn = z[p - 1];
        y = z[p] -= (zn >>> 5 ^ y << 2) + (y >>> 3 ^ zn << 4) ^ (sigma ^ y) + (key[p & 3 ^ e] ^ zn);
      }
      zn = z[n - 1];
      // p is 0 here, so the key index is e.
      y = z[0] -= (zn >>> 5 ^ y << 2) + (y >>> 3 ^ zn << 4) ^ (sigma ^ y) + (key[p & 3 ^ e] ^ zn);
      sigma -= delta;
    }
    for (int i = 0; i < n; i++)
      WordBlockSpec.writeWord(z[i], ᾇ, i * 4);
  }
}
