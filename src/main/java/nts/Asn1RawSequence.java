package nts;

/** The signed part of SequenceElement, a SEQUENCE kept raw. */
public class Asn1RawSequence extends Asn1RawElement {

  public Asn1RawSequence() {
    ᇁ = 0x30;
  }
}
