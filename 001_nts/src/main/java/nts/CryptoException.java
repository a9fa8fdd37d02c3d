package nts;

/**
 * Exception carrying a numeric code and a message.
 */
public class CryptoException extends CryptoSocketException {
  /**
   * Initializes a new instance with a specified message and code 0.
   * @param message A string that describes the exception.
   */
  public CryptoException(String message) {
    super(0, message);
  }

  /**
   * Initializes a new instance with a specified message and code.
   */
  public CryptoException(int code, String message) {
    super(code, message);
  }

  public CryptoException(Exception cause) {
    this(describe(cause));
  }

  /**
   * Returns the class name if there is no message, the message if it does not
   * start with the class name, and otherwise the class name joined to the message.
   */
  public static String describe(Exception t) {
    String n = t.getClass().getSimpleName();
    String m = t.getMessage();
    if (m == null || m.equals(Constants.STRING_EMPTY)) {
      return n;
    }
    if (!m.startsWith(n)) {
      return m;
    }
    return n + Constants.STRING_COLON + m;
  }
}
