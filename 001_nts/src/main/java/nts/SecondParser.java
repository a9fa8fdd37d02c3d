package nts;

/** Parameters of Types.TYPE_B (PSS): a SEQUENCE kept raw. */
public class SecondParser extends u30e8 {

  public SecondParser(Config config) {
  }
}
