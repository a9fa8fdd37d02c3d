package nts;

/** u1d9a under readable names. */
public class ByteBuilder extends u1d9a {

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
