package nts;

/** A range of allowed sizes in bits: min, max and step. */
public class SizeRange {
  public int ᇁ;
  public int る;
  public int ሂ;

  public SizeRange(int min, int max, int step) {
    ᇁ = min;
    る = max;
    ሂ = step;
  }
}
