package nts;

import java.util.Arrays;

/** A growable byte array that is filled at the end and drained from the front. */
public class u1d9a {
  private byte[] buf = new byte[64];
  private int len;

  /** Empties it. */
  public void ᾇ() {
    len = 0;
  }

  /** Appends the first n bytes of b. */
  public void ᇁ(byte[] b, int n) {
    if (len + n > buf.length) {
      buf = Arrays.copyOf(buf, Math.max(2 * buf.length, len + n));
    }
    System.arraycopy(b, 0, buf, len, n);
    len += n;
  }

  /** Appends the first n bytes of b. */
  public void る(byte[] b, int n) {
    ᇁ(b, n);
  }

  /** Appends b. */
  public void ᇁ(byte[] b) {
    ᇁ(b, b.length);
  }

  /** A copy of the content. */
  public byte[] る() {
    return Arrays.copyOf(buf, len);
  }

  /** A copy of the content from index from on. */
  public byte[] る(int from) {
    return Arrays.copyOfRange(buf, from, len);
  }

  /** The length. */
  public int ሂ() {
    return len;
  }

  /** Drops the first n bytes. */
  public void ሂ(int n) {
    System.arraycopy(buf, n, buf, 0, len - n);
    len -= n;
  }
}
