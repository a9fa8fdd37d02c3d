package nts;

/** A sector-wise transform (Cryptor state 9): ᵏ is the sector length in bytes, ʯ the first sector's number. */
public abstract class SectorTransform implements CipherTransform {
  public int ᵏ = 512;
  public long ʯ;
}
