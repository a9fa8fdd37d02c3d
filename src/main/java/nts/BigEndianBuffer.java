package nts;

import java.util.Arrays;

/**
 * A big-endian byte buffer with one cursor for reading and writing. ᇁ is the backing array, る the
 * length of the content, ᾇ the cursor. Writes grow the array to exactly the length they need, so
 * it stays as long as the content unless a capacity was given or る(int) made room.
 */
public class BigEndianBuffer {
  /** Writes big-endian numbers into arrays. */
  public static final class Order {
    /** Writes the low n bytes of v at off, most significant first. */
    public void ᇁ(long v, byte[] b, int off, int n) {
      for (int i = n - 1; i >= 0; i--, v >>= 8) {
        b[off + i] = (byte) v;
      }
    }
  }

  public static final Order ሂ = new Order();

  public byte[] ᇁ;
  public int る;
  public int ᾇ;

  public BigEndianBuffer() {
    this(0);
  }

  /** An empty buffer with room for capacity bytes. */
  public BigEndianBuffer(int capacity) {
    ᇁ = new byte[capacity];
  }

  /** A buffer over the given bytes, to read from the start. */
  public BigEndianBuffer(byte[] data) {
    ᇁ = data;
    る = data.length;
  }

  /** Makes room for n more bytes at the cursor. */
  public void る(int n) {
    if (ᾇ + n > ᇁ.length) {
      ᇁ = Arrays.copyOf(ᇁ, ᾇ + n);
    }
  }

  /** Writes v in n bytes at the cursor. */
  public void ᇁ(long v, int n) {
    る(n);
    ሂ.ᇁ(v, ᇁ, ᾇ, n);
    ᾇ += n;
    る = Math.max(る, ᾇ);
  }

  public void ᇁ(byte v) {
    ᇁ((long) v, 1);
  }

  public void ભ(int v) {
    ᇁ((long) v, 1);
  }

  public void ᇁ(short v) {
    ᇁ((long) v, 2);
  }

  public void ట(int v) {
    ᇁ((long) v, 2);
  }

  public void ⶵ(int v) {
    ᇁ((long) v, 3);
  }

  public void ᤐ(int v) {
    ᇁ((long) v, 4);
  }

  public void ᇁ(long v) {
    ᇁ(v, 8);
  }

  /** Writes len bytes of b from off. */
  public void る(byte[] b, int off, int len) {
    る(len);
    System.arraycopy(b, off, ᇁ, ᾇ, len);
    ᾇ += len;
    る = Math.max(る, ᾇ);
  }

  public void る(byte[] b) {
    る(b, 0, b.length);
  }

  /** Writes a 16-bit v at pos. */
  public void ᇁ(int pos, long v) {
    ሂ.ᇁ(v, ᇁ, pos, 2);
  }

  /** Writes a 24-bit v at pos. */
  public void る(int pos, int v) {
    ሂ.ᇁ(v, ᇁ, pos, 3);
  }

  /** Reads n bytes as a big-endian number. */
  private int read(int n) {
    ᾇ += n;
    return StringUtil.ሂ(ᇁ, ᾇ - n, n);
  }

  public byte ᾇ() {
    return (byte) read(1);
  }

  public short ン() {
    return (short) read(2);
  }

  public int ದ() {
    return (int) read(3);
  }

  public int ᵏ() {
    return (int) read(4);
  }

  /** Reads n bytes. */
  public byte[] ン(int n) {
    ᾇ += n;
    return Arrays.copyOfRange(ᇁ, ᾇ - n, ᾇ);
  }

  /** Skips n bytes. */
  public void ᵏ(int n) {
    ᾇ += n;
  }

  /** The bytes left after the cursor. */
  public int ሂ() {
    return る - ᾇ;
  }

  /** Moves the cursor to the start. */
  public void Ⲱ() {
    ᾇ = 0;
  }

  /** Empties the buffer. */
  public void Љ() {
    ᇁ = new byte[0];
    る = 0;
    ᾇ = 0;
  }

  /** A copy of the content. */
  public byte[] る() {
    return Arrays.copyOf(ᇁ, る);
  }

  /** A copy of len bytes from pos. */
  public byte[] ᇁ(int pos, int len) {
    return Arrays.copyOfRange(ᇁ, pos, pos + len);
  }
}
