package nts;

/** Public key algorithm OIDs that SubjectPublicKeyInfo tells apart. */
public class KeyAlgorithmOids {

  /** RSA */
  public static final String ሂ = "1.2.840.113549.1.1.1";
  /** DSA */
  public static final String ᇁ = "1.2.840.10040.4.1";
  /** EC */
  public static final String ᥝ = "1.2.840.10045.2.1";
  /** Ed25519 */
  public static final String Ṑ = "1.3.101.112";
  /** Ed448 */
  public static final String ޝ = "1.3.101.113";
}
