package nts;

/** StringBuilderHelper with the method name that its callers use. */
public class TextBuilders extends StringBuilderHelper {

  /** A builder that starts with s. */
  public static StringBuilder create(String s) {
    return ᇁ(s);
  }
}
