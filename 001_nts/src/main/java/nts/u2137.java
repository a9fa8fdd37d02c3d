package nts;

/** DSA key as unsigned big-endian bytes: p, q, g, public y, private x. */
public class u2137 {
  public byte[] ᇁ, る, ሂ, ᾇ, ʯ;
}
