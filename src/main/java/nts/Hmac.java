package nts;

/** HMAC (RFC 2104) over a DigestEngine (AeadEngine): ሂ(key) keys it, the DigestEngine calls hash. */
public class Hmac extends DigestEngine {
  public DigestEngine digest;
  /** The key padded to the digest's block size. */
  public byte[] key;

  public Hmac(DigestEngine digest) throws u45a {
    this.digest = digest;
    ᇁ = digest.ᇁ;
    key = new byte[ᇁ > 256 ? 128 : 64];
    ᾇ();
  }

  /** Sets the key (hashed first when longer than a block) and restarts. */
  public void ሂ(byte[] k) throws u45a {
    key = new byte[key.length];
    if (k.length > key.length) {
      digest.ᾇ();
      k = digest.る(k);
    }
    System.arraycopy(k, 0, key, 0, k.length);
    ᾇ();
  }

  public void ᾇ() throws u45a {
    digest.ᾇ();
    digest.ሂ(pad(0x36), 0, key.length);
  }

  public void ሂ(byte[] b, int off, int len) throws u45a {
    digest.ሂ(b, off, len);
  }

  public byte[] ሂ() throws u45a {
    byte[] inner = digest.ሂ();
    digest.ᾇ();
    digest.ሂ(pad(0x5c), 0, key.length);
    digest.ሂ(inner, 0, inner.length);
    return digest.ሂ();
  }

  private byte[] pad(int v) {
    byte[] p = new byte[key.length];
    for (int i = 0; i < p.length; i++)
      p[i] = (byte) (key[i] ^ v);
    return p;
  }
}
