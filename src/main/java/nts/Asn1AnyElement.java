package nts;

/** Element of any tag, kept raw (a directory string, a time, parameters). */
public class Asn1AnyElement extends Asn1RawElement {

  @Override
  public int ሂ(byte[] data, int i) {
    if (i < data.length) {
      ᇁ = data[i] & 0xff;
    }
    return super.ሂ(data, i);
  }
}
