package nts;

/** Algorithm OIDs whose parameters HeaderFilter decodes. */
public class Types {

  /** EC public key: a named curve */
  public static final String EC_PUBLIC_KEY = "1.2.840.10045.2.1";
  /** RSASSA-PSS */
  public static final String RSASSA_PSS = "1.2.840.113549.1.1.10";
  /** RSAES-OAEP */
  public static final String RSAES_OAEP = "1.2.840.113549.1.1.7";
  /** DSA: p, q, g */
  public static final String DSA = "1.2.840.10040.4.1";
  /** RSA: NULL */
  public static final String RSA = "1.2.840.113549.1.1.1";
  /** DH: p, g, ... */
  public static final String DH = "1.2.840.10046.2.1";
}
