package nts;

import java.security.SecureRandom;

/** RandomGenerator's statics under the names callers use. */
public class RandomHelper {
  /** Cached generator (AesMode fills it through ᇁ(String)). */
  public static SecureRandom る;

  public static SecureRandom ᇁ(String algorithm) {
    return RandomGenerator.createRandom(algorithm);
  }

  public static byte[] ᇁ(int length) {
    return RandomGenerator.randomBytes(length);
  }
}
