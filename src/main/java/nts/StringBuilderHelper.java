package nts;

/** StringBuilder helpers, and the string pool's forms that append to a builder (placeholders, see u308b). */
public class StringBuilderHelper {

  /** A builder that starts with s. */
  public static StringBuilder ᇁ(String s) {
    return new StringBuilder(s);
  }

  /** A builder that starts with a then b. */
  public static StringBuilder ᇁ(String a, String b) {
    return new StringBuilder(a).append(b);
  }

  /** a then b. */
  public static String る(String a, String b) {
    return a + b;
  }

  /** Appends a and b to sb and returns the text. */
  public static String ᇁ(StringBuilder sb, Object a, String b) {
    return sb.append(a).append(b).toString();
  }

  /** The text of sb, then the description of the exception. */
  public static String ᇁ(Exception e, StringBuilder sb) {
    return sb.append(u2dcc.describe(e)).toString();
  }

  /** The text of sb, then the name of the handler's state, then tail. */
  public static String ᇁ(ProtocolHandler owner, int state, StringBuilder sb, String tail) {
    return sb.append(owner.stateName(state)).append(tail).toString();
  }

  /** Appends the pooled string to sb and returns the text. */
  public static String ᇁ(int offset, int length, int key, StringBuilder sb) {
    return sb.append(u308b.ᇁ("", offset, length, key)).toString();
  }

  /** Appends the pooled string, then s, to sb. */
  public static StringBuilder ᇁ(int offset, int length, int key, StringBuilder sb, String s) {
    return sb.append(u308b.ᇁ("", offset, length, key)).append(s);
  }

  /** The index just past the pooled string (its placeholder) that starts at index. */
  public static int る(int offset, int length, int key, int index) {
    return index + u308b.ᇁ("", offset, length, key).length();
  }
}
