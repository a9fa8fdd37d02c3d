package nts;

/** Parameters of Types.TYPE_C (OAEP): a SEQUENCE kept raw. */
public class ThirdParser extends u30e8 {

  public ThirdParser(Config config) {
  }
}
