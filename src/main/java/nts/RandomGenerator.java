package nts;

import java.security.SecureRandom;

/**
 * Generator of random bytes backed by SecureRandom.
 */
public class RandomGenerator extends RandomBase {
  /**
   * Cached generator, also used by randomBytes.
   */
  public static SecureRandom r;
  /**
   * Cached generator for other algorithm names.
   */
  public static SecureRandom rn;
  public String algorithm;

  public static byte[] randomBytes(int length) {
    byte[] b;
    if (r == null) {
      r = createRandom(StringCodec.decode(0, 10, 0));
    }
    b = new byte[length];
    r.nextBytes(b);
    return b;
  }

  public RandomGenerator(String algorithm) {
    super();
    this.algorithm = algorithm.toUpperCase();
  }

  /**
   * Creates a SecureRandom for the given algorithm from a fixed provider.
   */
  public static SecureRandom createRandom(String algorithm) {
    try {
      return SecureRandom.getInstance(algorithm, StringCodec.decode(44, 6, 121));
    } catch (Exception ex) {
      throw new CryptoException(ex.getMessage());
    }
  }

  /**
   * Fill a buffer with random bytes.
   * @param target Buffer to fill.
   */
  @Override
  public void nextBytes(byte[] target) {
    SecureRandom v;
    if (algorithm.equals(StringCodec.decode(17, 10, 70))) {
      if (r == null) {
        r = createRandom(StringCodec.decode(27, 10, 28));
      }
      v = r;
    } else {
      if (rn == null) {
        rn = createRandom(StringCodec.decode(37, 7, 86));
      }
      v = rn;
    }
    v.nextBytes(target);
  }
}
