package nts;

/** Element of any tag, kept raw (a directory string, a time, parameters). */
public class u1d50 extends u20b1 {

  @Override
  public int ሂ(byte[] data, int i) {
    if (i < data.length) {
      ᇁ = data[i] & 0xff;
    }
    return super.ሂ(data, i);
  }
}
