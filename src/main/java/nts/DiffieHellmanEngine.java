package nts;

import java.math.BigInteger;

/** Diffie-Hellman engine state: prime p, generator g, public y, private x. */
public class DiffieHellmanEngine extends PublicKeyEngine {
  public BigInteger ሂ, ᾇ, ʯ, ン;

  public DiffieHellmanEngine() {
    ᇁ = 1024;
  }
}
