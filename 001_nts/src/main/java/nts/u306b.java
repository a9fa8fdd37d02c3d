package nts;

/** A sector-wise transform (Cryptor state 9): ᵏ is the sector length in bytes, ʯ the first sector's number. */
public abstract class u306b implements u1507 {
  public int ᵏ = 512;
  public long ʯ;
}
