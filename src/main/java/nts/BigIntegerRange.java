package nts;

import java.math.BigInteger;

/** Walks from, from + step, ... up to and including to. */
public class BigIntegerRange {
  public BigInteger next;
  public BigInteger to;
  public BigInteger step;

  public BigIntegerRange(BigInteger from, BigInteger to, BigInteger step) {
    this.next = from;
    this.to = to;
    this.step = step;
  }

  /** The next candidate, or null past the end. */
  public BigInteger る() {
    if (next.compareTo(to) > 0)
      return null;
    BigInteger c = next;
    next = next.add(step);
    return c;
  }
}
