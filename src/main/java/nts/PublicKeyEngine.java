package nts;

/** Public-key engine base: key size in bits and the allowed size ranges. */
public abstract class PublicKeyEngine {
  public int ᇁ;
  public SizeRange[] る;
}
