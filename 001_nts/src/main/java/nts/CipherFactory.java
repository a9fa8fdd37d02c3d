package nts;

/** u10b6 under the readable names that CipherProcessor calls. */
public class CipherFactory extends u10b6 {

  public static u2097 createEngine(String name, int container) throws u45a {
    return u2c9a.ᇁ(container).る(name);
  }

  public static u3d8 createAead(String name) throws u45a {
    return u2c9a.ᇁ.ሂ(name);
  }

  public static void init(u3d8 mac, byte[] key) throws u45a {
    mac.ሂ(key);
  }

  public static int size(u2097 engine) {
    return engine.ᇁ;
  }

  public static byte[] output(u2097 engine) {
    return engine.る;
  }
}
