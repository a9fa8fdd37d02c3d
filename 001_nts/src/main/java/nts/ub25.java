package nts;

/** OCTET STRING. */
public class ub25 extends u1665 {

  public ub25() {
    ᇁ = 4;
  }

  public ub25(byte[] content) {
    this();
    る = content;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.ᾇ(る, ᇁ);
  }
}
