package nts;

/** u2d5e under RandomGenerator's names: ᇁ fills through nextBytes. */
public abstract class RandomBase extends u2d5e {
  public abstract void nextBytes(byte[] b);

  public void ᇁ(byte[] b) {
    nextBytes(b);
  }
}
