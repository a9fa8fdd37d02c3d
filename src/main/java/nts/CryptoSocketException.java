package nts;

/** Unchecked exception with a numeric code. */
public class CryptoSocketException extends RuntimeException {
  /** The code. */
  public int ᇁ;

  public CryptoSocketException(int code, String message) {
    super(message);
    ᇁ = code;
  }
}
