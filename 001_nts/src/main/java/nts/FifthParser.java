package nts;

/** Parameters of Types.TYPE_E: NULL. */
public class FifthParser extends u20b1 {

  public FifthParser() {
    ᇁ = 5;
  }
}
