package nts;

/** OCTET STRING. */
public class ub25 extends u20b1 {

  public ub25() {
    ᇁ = 4;
  }

  public ub25(byte[] content) {
    this();
    る = content;
  }
}
