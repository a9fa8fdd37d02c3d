package nts;

/** ByteQueue under readable names. */
public class ByteBuilder extends ByteQueue {

  public void reset() {
    ᾇ();
  }

  public void append(byte[] b) {
    ᇁ(b);
  }

  public byte[] toByteArray() {
    return る();
  }
}
