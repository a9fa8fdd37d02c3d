package nts;

/** Diffie-Hellman key as unsigned big-endian bytes: prime p, generator g, public y, private x. */
public class DiffieHellmanKeyBytes {
  public byte[] ᇁ, る, ሂ, ᾇ;
}
