package nts;

/** CryptoFunctions with the method names that CipherProcessor calls. */
public class CipherFactory extends CryptoFunctions {

  public static Hmac createAead(String name) throws u45a {
    return getDigest(name);
  }

  public static int size(DigestEngine engine) {
    return getIntC(engine);
  }

  public static byte[] output(DigestEngine engine) {
    return ᇁ(engine);
  }
}
