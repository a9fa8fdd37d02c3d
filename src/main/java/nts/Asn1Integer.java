package nts;

/** INTEGER of any size; る holds its two's-complement bytes. */
public class Asn1Integer extends Asn1RawElement {

  public Asn1Integer() {
    ᇁ = 2;
  }
}
