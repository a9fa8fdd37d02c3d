package nts;

/** u11c1 under its readable name. */
public class TextBuilders extends u11c1 {

  /** A builder that starts with s. */
  public static StringBuilder create(String s) {
    return ᇁ(s);
  }
}
