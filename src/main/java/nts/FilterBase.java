package nts;

/** Asn1Element under the readable names HeaderFilter uses; they are copied to and from Asn1Element's fields around each step. */
public abstract class FilterBase extends Asn1Element {

  public int typeCode;
  public boolean present;
  public boolean enabled = true;
  public boolean lengthPrefixed;
  public int position;
  public int maxSize;

  public abstract void writeHeader(HeaderWriter writer) throws CryptoException;

  /** Decodes the content at offset (maxSize bytes from position). */
  public abstract int filter(byte[] data, int offset);

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    HeaderWriter w = new HeaderWriter();
    writeHeader(w);
    out.ᇁ(w.ᒢ());
  }

  @Override
  public int ሂ(byte[] data, int offset) {
    ᇁ = typeCode;
    ᾇ = enabled;
    offset = super.ሂ(data, offset);
    present = ట;
    return offset;
  }

  @Override
  public int ᾇ(byte[] data, int offset) {
    position = ʯ;
    maxSize = ದ;
    lengthPrefixed = ᵏ;
    return filter(data, offset);
  }

  public int parse(byte[] data, int offset) {
    return ሂ(data, offset);
  }

  public int finishRead(byte[] data, int offset) {
    return ᇁ(data, offset);
  }

  public int passThrough(byte[] data, int offset) {
    return data[offset] & 0xff;
  }

  /** The algorithm OID that starts HeaderFilter; its text is type. */
  public static class Header extends FilterBase {

    public String type = "";

    public Header() {
      typeCode = 6;
    }

    @Override
    public void writeHeader(HeaderWriter writer) {
      writer.setType(type);
    }

    @Override
    public int filter(byte[] data, int offset) {
      type = new BerStream(java.util.Arrays.copyOfRange(data, ሂ, ン)).readOidString();
      return finishRead(data, offset + maxSize);
    }
  }
}
