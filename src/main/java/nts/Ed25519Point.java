package nts;

import java.math.BigInteger;

/** Ed25519 point in affine coordinates (the neutral point when new). */
public class Ed25519Point {
  public BigInteger x = BigInteger.ZERO, y = BigInteger.ONE;
}
