package nts;

/** ByteQueue with the method names that its callers use. */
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
