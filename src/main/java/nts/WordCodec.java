package nts;

/** The XTEA forward function; the word helpers (readWord, writeWord, toWords) are WordBlockSpec's. */
public class WordCodec extends WordBlockSpec {

  /** Encrypts block[0..8) in place; the variant picks RoundsTransform's operator grouping of the same direction. */
  public static void toWords(byte[] block, int[] key, int rounds, int variant) {
    int delta = -1640531527;
    int sigma = 0;
    int a = readWord(block, 0);
    int b = readWord(block, 4);
    for (int i = 0; i < rounds; i++) {
      if (variant == 0) {
        a += b << 4 ^ (b >>> 5) + b ^ sigma + key[sigma & 3];
        sigma += delta;
        b += a << 4 ^ (a >>> 5) + a ^ sigma + key[(sigma >>> 11) & 3];
      } else {
        a += ((b << 4 ^ b >>> 5) + b) ^ (sigma + key[sigma & 3]);
        sigma += delta;
        b += ((a << 4 ^ a >>> 5) + a) ^ (sigma + key[(sigma >>> 11) & 3]);
      }
    }
    writeWord(a, block, 0);
    writeWord(b, block, 4);
  }
}
