package nts;

/** INTEGER of any size; る holds its two's-complement bytes. */
public class u16da extends u1665 {

  public u16da() {
    ᇁ = 2;
  }

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.ᾇ(る, ᇁ);
  }
}
