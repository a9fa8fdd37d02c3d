package nts;

/**
 * Exception carrying a numeric code and a message.
 */
public class u2dcc extends CryptoSocketException {
  /**
   * Initializes a new instance with a specified message and code 0.
   * @param message A string that describes the exception.
   */
  public u2dcc(String message) {
    super(0, message);
  }

  /**
   * Initializes a new instance with a specified message and code.
   */
  public u2dcc(int code, String message) {
    super(code, message);
  }

  public u2dcc(Exception cause) {
    this(describe(cause));
  }

  /** The code and message, from a source that is not kept. */
  public u2dcc(Object source, int code, String message) {
    this(code, message);
  }

  /** The code of a coded exception, else 0. */
  public static int ᇁ(Exception t) {
    return t instanceof CryptoSocketException ? ((CryptoSocketException) t).ᇁ : 0;
  }

  /** Same as describe. */
  public static String る(Exception t) {
    return describe(t);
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
