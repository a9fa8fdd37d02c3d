package nts;

/** Random source as the toolkit calls it: ᇁ fills a buffer. */
public abstract class u2d5e {
  public abstract void ᇁ(byte[] b);
}
