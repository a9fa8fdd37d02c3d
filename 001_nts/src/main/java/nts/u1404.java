package nts;

import java.math.BigInteger;

/** Diffie-Hellman engine state: prime p, generator g, public y, private x. */
public class u1404 extends u2c18 {
  public BigInteger ሂ, ᾇ, ʯ, ン;

  public u1404() {
    ᇁ = 1024;
  }
}
