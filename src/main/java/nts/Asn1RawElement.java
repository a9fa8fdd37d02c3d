package nts;

/** Element kept raw: its tag ᇁ and content る. */
public class Asn1RawElement extends Asn1Element {

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    out.ᾇ(る, ᇁ);
  }
}
