package nts;

/** u10b6 under the readable names that CipherProcessor calls. */
public class CipherFactory extends u10b6 {

  public static u3d8 createAead(String name) throws u45a {
    return getDigest(name);
  }

  public static int size(u2097 engine) {
    return getIntC(engine);
  }

  public static byte[] output(u2097 engine) {
    return ᇁ(engine);
  }
}
