package nts;

/** Parameters of Types.TYPE_E: NULL. */
public class FifthParser extends Asn1RawElement {

  public FifthParser() {
    ᇁ = 5;
  }
}
