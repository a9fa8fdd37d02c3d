package nts;

import java.math.BigInteger;

/** Ed448 point in affine coordinates (the neutral point when new). */
public class Ed448Point {
  public BigInteger x = BigInteger.ZERO, y = BigInteger.ONE;
}
