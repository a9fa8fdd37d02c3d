package nts;

/** A growable byte array (GrowableByteArray) that is filled at the end and drained from the front. */
public class ByteQueue extends GrowableByteArray {

  /** Empties it. */
  public void ᾇ() {
    る = 0;
  }

  /** Appends the first n bytes of b. */
  public void ᇁ(byte[] b, int n) {
    ᇁ(b, 0, n);
  }

  /** Appends the first n bytes of b. */
  public void る(byte[] b, int n) {
    ᇁ(b, 0, n);
  }

  /** A copy of the content. */
  public byte[] る() {
    return ᇁ();
  }

  /** A copy of the content from index from on. */
  public byte[] る(int from) {
    return る(from, る - from);
  }

  /** The length. */
  public int ሂ() {
    return る;
  }

  /** Drops the first n bytes. */
  public void ሂ(int n) {
    ᇁ(0, n);
  }
}
