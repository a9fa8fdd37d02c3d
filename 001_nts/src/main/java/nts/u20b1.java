package nts;

/** Element kept raw: its tag ᇁ and content る. */
public class u20b1 extends u1665 {

  @Override
  public void ᇁ(u1700 out) throws u2dcc {
    out.ᾇ(る, ᇁ);
  }
}
