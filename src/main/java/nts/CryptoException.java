package nts;

/** The coded exception u2dcc under its readable name. */
public class CryptoException extends u2dcc {
  public CryptoException(String message) {
    super(message);
  }

  public CryptoException(int code, String message) {
    super(code, message);
  }

  public CryptoException(Exception cause) {
    super(cause);
  }
}
