package nts;

/** The signed part of SequenceElement, a SEQUENCE kept raw. */
public class u30e8 extends u20b1 {

  public u30e8() {
    ᇁ = 0x30;
  }
}
