package nts;

/**
 * Cipher description with 128-bit keys and a word-based block transform.
 */
public class WordBlockSpec extends NativeCipherSpec {
  /**
   * Constructs a new instance with 128-bit keys and 64-bit IV and block size.
   */
  public WordBlockSpec() {
    ದ = new SizeRange[]{new SizeRange(128, 128, 0)};
    ン = new SizeRange[]{new SizeRange(64, 2147483615, 32)};
    る = 64;
    ሂ = 64;
    ᇁ = 128;
    ᵏ = 1;
    ભ = 1;
  }

  public static int readWord(byte[] data, int offset) {
    return data[offset] << 24 & 0xFF000000 |
        data[offset + 1] << 16 & 0x00FF0000 |
        data[offset + 2] << 8 & 0x0000FF00 |
        data[offset + 3] & 0x000000FF;
  }

  public static void writeWord(int data, byte[] target, int offset) {
    target[offset] = (byte) (data >>> 24);
    target[offset + 1] = (byte) (data >>> 16);
    target[offset + 2] = (byte) (data >>> 8);
    target[offset + 3] = (byte) data;
  }

  /**
   * Converts the first 16 bytes to four big-endian ints.
   */
  public static void toWords(byte[] key, int[] result) {
    for (int i = 0; i < 4; i++) {
      result[i] = readWord(key, i * 4);
    }
  }

  /**
   * Transforms the buffer in place, word by word.
   * @param x Buffer to process.
   * @param key The key as four words.
   */
  public static void transformWords(byte[] x, int[] key) {
    int laps = 52;
    int n = x.length >>> 2;
    int r = 6 + laps / n;
    int delta = -1640531527;
    int sigma = 0;

    int[] z = new int[n];
    for (int i = 0; i < z.length; i++) {
      z[i] = readWord(x, i * 4);
    }
    int p, e = 0, y;
    int zn = z[n - 1];

    while (r-- > 0) {
      sigma += delta;
      e = sigma >>> 2 & 3;

      for (p = 0; p < n - 1; p++) {
        y = z[p + 1];
        z[p] += (zn >>> 5 ^ y << 2) + (y >>> 3 ^ zn << 4) ^
            (sigma ^ y) + (key[p & 3 ^ e] ^ zn);
        zn = z[p];
      }

      y = z[0];
      z[p] += (zn >>> 5 ^ y << 2) + (y >>> 3 ^ zn << 4) ^
          (sigma ^ y) + (key[p & 3 ^ e] ^ zn);
      zn = z[p];
    }

    for (int i = 0; i < n; i++) {
      writeWord(z[i], x, i * 4);
    }
  }

  /**
   * Generates a random IV.
   * The size is taken from the value of the
   * る property.
   */
  @Override
  public void ሂ() throws u45a {
    ᇁ(CryptoFunctions.る(る / 8));
  }

  @Override
  public CipherTransform ᇁ(byte[] key, byte[] nonce) {
    return new InverseWordTransform(key, nonce, ᵏ, ભ, ሂ);
  }

  @Override
  public CipherTransform る(byte[] key, byte[] nonce) {
    return new WordTransform(key, nonce, ᵏ, ભ, ሂ);
  }

  @Override
  public void ᾇ() throws u45a {
    る(CryptoFunctions.る(ᇁ / 8));
  }
}
