package nts;

/** DSA key as unsigned big-endian bytes: p, q, g, public y, private x. */
public class DsaKeyBytes {
  public byte[] ᇁ, る, ሂ, ᾇ, ʯ;
}
