package nts;

/** Random source as the toolkit calls it: ᇁ fills a buffer. */
public abstract class RandomSource {
  public abstract void ᇁ(byte[] b);
}
