package nts;

/** StringBuilderHelper under its readable name. */
public class TextBuilders extends StringBuilderHelper {

  /** A builder that starts with s. */
  public static StringBuilder create(String s) {
    return ᇁ(s);
  }
}
