package nts;

/** BIT STRING; る holds the unused-bits byte, then the bits. */
public class u536 extends u1665 {

  public u536() {
    ᇁ = 3;
  }

  public u536(byte[] content) {
    this();
    る = content;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.ሂ(る, ᇁ);
  }
}
