package nts;

/** Parameters of Types.TYPE_C (OAEP): a SEQUENCE kept raw. */
public class ThirdParser extends Asn1RawSequence {

  public ThirdParser(Config config) {
  }
}
