package nts;

/** Parameters of Types.RSASSA_PSS (PSS): a SEQUENCE kept raw. */
public class PssParameters extends Asn1RawSequence {

  public PssParameters(Config config) {
  }
}
