package nts;

/** Parameters of Types.RSA: NULL. */
public class RsaNullParameters extends Asn1RawElement {

  public RsaNullParameters() {
    ᇁ = 5;
  }
}
