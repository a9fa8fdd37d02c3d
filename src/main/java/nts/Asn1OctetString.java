/*
 * OCTET STRING, tag 4, whose content is written unchanged.
 */
package nts;

/** OCTET STRING. */
public class Asn1OctetString extends Asn1RawElement {

  public Asn1OctetString() {
    ᇁ = 4;
  }

  public Asn1OctetString(byte[] content) {
    this();
    る = content;
  }
}
