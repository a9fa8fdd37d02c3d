package nts;

/** A range of allowed sizes in bits: min, max and step. */
public class u1e9 {
  public int ᇁ;
  public int る;
  public int ሂ;

  public u1e9(int min, int max, int step) {
    ᇁ = min;
    る = max;
    ሂ = step;
  }
}
