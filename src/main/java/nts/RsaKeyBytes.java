package nts;

/** RSA key as unsigned big-endian bytes. */
public class RsaKeyBytes {
  /** Modulus. */
  public byte[] る;
  /** Public exponent. */
  public byte[] ᇁ;
  /** Private exponent. */
  public byte[] ᵏ;
  /** Primes p and q. */
  public byte[] ሂ, ᾇ;
  /** CRT exponents d mod (p-1), d mod (q-1). */
  public byte[] ʯ, ン;
  /** CRT coefficient q^-1 mod p. */
  public byte[] ದ;
}
