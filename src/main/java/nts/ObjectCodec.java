/*
 * Keeps the Asn1Element used as parser. read decodes with it, copies its ట into present and
 * returns the new offset, and writing goes through the same parser.
 */
package nts;

/** HeaderFilter's optional parameters, decoded by the parser that the algorithm selects. */
public class ObjectCodec extends FilterBase {

  public Asn1Element parser;

  public ObjectCodec(int tag) {
    typeCode = tag;
  }

  public int read(byte[] data, int offset, Asn1Element parser) {
    this.parser = parser;
    offset = parser.ሂ(data, offset);
    present = parser.ట;
    return offset;
  }

  public void writeTo(Asn1Writer writer) throws CryptoException {
    parser.ᇁ(writer);
  }

  @Override
  public void writeHeader(HeaderWriter writer) throws CryptoException {
    writeTo(writer);
  }

  @Override
  public int filter(byte[] data, int offset) {
    // Reuses the stored parser, which must already be set.
    return read(data, offset, parser);
  }
}
