package nts;

/** u1e9 under its readable name. */
public class SizeRange extends u1e9 {
  public SizeRange(int min, int max, int step) {
    super(min, max, step);
  }
}
