package nts;

/** RandomSource under RandomGenerator's names: ᇁ fills through nextBytes. */
public abstract class RandomBase extends RandomSource {
  public abstract void nextBytes(byte[] b);

  public void ᇁ(byte[] b) {
    nextBytes(b);
  }
}
