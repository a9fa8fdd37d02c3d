package nts;

/** INTEGER of any size; る holds its two's-complement bytes. */
public class u16da extends u20b1 {

  public u16da() {
    ᇁ = 2;
  }
}
