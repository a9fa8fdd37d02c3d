package nts;

import java.security.SecureRandom;

/** Algorithm registry and default provider: the toolkit's own classes by plain name; unknown names throw u45a. */
public class AlgorithmProvider {
  /** The provider in use. */
  public static AlgorithmProvider ᇁ = new AlgorithmProvider();

  /** The provider for a container; the default one serves them all. */
  public static AlgorithmProvider ᇁ(int container) {
    return ᇁ;
  }

  /** JCA mode for the key engines: the restricted mode, which uses a named platform provider. */
  public static boolean る() {
    return ComponentBase.ष;
  }

  public String ᇁ() {
    return getClass().getName();
  }

  /** Key engine: RSA, EC or DSA. */
  public PublicKeyEngine ᇁ(String name) throws u45a {
    if (name.equalsIgnoreCase("RSA"))
      return new RsaPaddingEngine();
    if (name.equalsIgnoreCase("EC"))
      return new EcKeyEngine();
    if (name.equalsIgnoreCase("DSA"))
      return new DsaVerifier();
    throw unknown(name);
  }

  /** Digest: SHA-256 is the toolkit's own, any other name the platform's (NamedDigest). */
  public DigestEngine る(String name) throws u45a {
    if (name.equalsIgnoreCase("SHA-256") || name.equalsIgnoreCase("SHA256"))
      return new Sha256();
    return new NamedDigest(name, null);
  }

  public DigestEngine ン(String name) throws u45a {
    return る(name);
  }

  /** HMAC by JCA name, e.g. HmacSHA256. */
  public Hmac ሂ(String name) throws u45a {
    if (!name.regionMatches(true, 0, "Hmac", 0, 4))
      throw unknown(name);
    String d = name.substring(4);
    return new Hmac(る(d.matches("(?i)SHA\\d+") ? "SHA-" + d.substring(3) : d));
  }

  /**
   * Random source: the platform's SecureRandom. RandomGenerator would pick its algorithm and provider by hidden
   * names, which resolve to nothing here.
   */
  public RandomSource ᾇ(String name) throws u45a {
    final SecureRandom random = new SecureRandom();
    return new RandomSource() {
      public void ᇁ(byte[] b) {
        random.nextBytes(b);
      }
    };
  }

  /** Cipher spec: AES or AES/GCM. */
  public CipherSpec ʯ(String name) throws u45a {
    if (name.equalsIgnoreCase("AES"))
      return new CipherAlgorithm("AES", null);
    if (name.equalsIgnoreCase("AES/GCM"))
      return new AesMode("GCM", null);
    throw unknown(name);
  }

  private static u45a unknown(String name) {
    return new u45a("Unknown algorithm: " + name);
  }
}
