package nts;

/** Digest base (CryptoEngine): bit size, last result, reset/update/finish and the one-shot forms. */
public abstract class DigestEngine {
  /** Digest size in bits. */
  public int ᇁ;
  /** Result of the last final update. */
  public byte[] る;

  /** Reset. */
  public abstract void ᾇ() throws u45a;

  /** Update. */
  public abstract void ሂ(byte[] b, int off, int len) throws u45a;

  /** Finish and return the digest. */
  public abstract byte[] ሂ() throws u45a;

  /** Final update: the digest lands in る. */
  public void ᇁ(byte[] b, int off, int len) throws u45a {
    ሂ(b, off, len);
    る = ሂ();
  }

  /** Update, then copy the input to dst. */
  public void ᇁ(byte[] src, int off, int len, byte[] dst, int dstOff) throws u45a {
    ሂ(src, off, len);
    System.arraycopy(src, off, dst, dstOff, len);
  }

  /** Readable names that CipherProcessor calls: reset, final update, update. */
  public void reset() throws u45a {
    ᾇ();
  }

  public void update(byte[] b, int off, int len) throws u45a {
    ᇁ(b, off, len);
  }

  public void absorb(byte[] b, int off, int len) throws u45a {
    ሂ(b, off, len);
  }

  public byte[] る(byte[] b) throws u45a {
    return る(b, 0, b.length);
  }

  public byte[] る(byte[] b, int off, int len) throws u45a {
    ᇁ(b, off, len);
    return る;
  }
}
