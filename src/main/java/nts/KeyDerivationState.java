package nts;

/** State of a password-based key derivation (CryptoFunctions.kdf). */
public class KeyDerivationState {
  /** Empty stand-in for a null password or salt. */
  public static byte[] ದ = new byte[0];
  /** Digest name. */
  public String ᇁ;
  /** Password. */
  public byte[] る;
  /** Salt. */
  public byte[] ሂ;
  /** Iterations. */
  public int ᾇ;
  /** Output size in bits. */
  public int ʯ;
  /** Output. */
  public byte[] ン;
}
