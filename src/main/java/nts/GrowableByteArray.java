package nts;

import java.util.Arrays;

/** A growable byte array; る is the length of the content. */
public class GrowableByteArray {
  private byte[] buf = new byte[64];
  public int る;

  /** Sets the content to len bytes of b from off. */
  public void る(byte[] b, int off, int len) {
    る = 0;
    ᇁ(b, off, len);
  }

  /** Appends len bytes of b from off. */
  public void ᇁ(byte[] b, int off, int len) {
    if (る + len > buf.length) {
      buf = Arrays.copyOf(buf, Math.max(2 * buf.length, る + len));
    }
    System.arraycopy(b, off, buf, る, len);
    る += len;
  }

  /** Appends b. */
  public void ᇁ(byte[] b) {
    ᇁ(b, 0, b.length);
  }

  /** A copy of the content. */
  public byte[] ᇁ() {
    return Arrays.copyOf(buf, る);
  }

  /** A copy of len bytes from off. */
  public byte[] る(int off, int len) {
    return Arrays.copyOfRange(buf, off, off + len);
  }

  /** Removes len bytes from off. */
  public void ᇁ(int off, int len) {
    System.arraycopy(buf, off + len, buf, off, る - off - len);
    る -= len;
  }
}
