package nts;

/** Parameters of Types.TYPE_B (PSS): a SEQUENCE kept raw. */
public class SecondParser extends Asn1RawSequence {

  public SecondParser(Config config) {
  }
}
