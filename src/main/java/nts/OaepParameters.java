package nts;

/** Parameters of Types.RSAES_OAEP (OAEP): a SEQUENCE kept raw. */
public class OaepParameters extends Asn1RawSequence {

  public OaepParameters(Config config) {
  }
}
