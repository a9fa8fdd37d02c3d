/*
 * Parses a header from a byte buffer and then, when the header and the space allow it, decodes a
 * parameter object chosen by header.type before handing off to finishRead. writeHeader emits the
 * header type, the object when codec.enabled is set, and typeCode 48.
 */
package nts;

/**
 * Filter that parses a header followed by an optional encoded object.
 */
public class HeaderFilter extends FilterBase {
  public Header header = new Header();
  public ObjectCodec codec = new ObjectCodec(160);

  public HeaderFilter() {
    typeCode = 48;
  }

  public HeaderFilter(Config c) {
    typeCode = 48;
  }

  /**
   * Writes the header type, the object if enabled, and the type code.
   */
  @Override
  public void writeHeader(HeaderWriter writer) throws CryptoException {
    HeaderWriter w = new HeaderWriter();
    w.setType(this.header.type);
    if (codec.enabled) {
      codec.writeTo(w);
    }
    w.tag = typeCode;
    writer.write(w.toBytes());
  }

  /**
   * Parses the header and the optional object from the buffer
   * and returns the resulting position.
   */
  @Override
  public int filter(byte[] inBuffer, int offset) {
    int i = header.parse(inBuffer, offset);
    if (!header.present) {
      return i;
    }
    int end = header.position + header.maxSize;

    // In length-prefixed form two more bytes must exist, and two zero bytes there mean no object
    // follows. Otherwise the object is skipped once header.position plus header.maxSize reaches
    // maxSize.
    if (lengthPrefixed) {
      if ((i + 1) >= inBuffer.length) {
        return i;
      }
      if (passThrough(inBuffer, i) == 0 && passThrough(inBuffer, i + 1) == 0) {
        this.codec.enabled = false;
      }
    } else if (end >= this.maxSize) {
      this.codec.enabled = false;
    }

    if (codec.enabled) {
      // Each known type reads its own parameter class, and any other type throws code 224 with the
      // type appended.
      if (header.type.equals(Types.EC_PUBLIC_KEY)) {
        i = codec.read(inBuffer, i, new EcCurveParameters());

      } else if (header.type.equals(Types.RSASSA_PSS)) {
        i = codec.read(inBuffer, i, new PssParameters(null));

      } else if (header.type.equals(Types.RSAES_OAEP)) {
        i = codec.read(inBuffer, i, new OaepParameters(null));

      } else if (header.type.equals(Types.DSA)) {
        i = codec.read(inBuffer, i, new DsaParameters());
      } else if (header.type.equals(Types.RSA)) {
        i = codec.read(inBuffer, i, new RsaNullParameters());
      } else if (header.type.equals(Types.DH)) {
        i = codec.read(inBuffer, i, new DhParameters());
      } else {
        throw new CryptoException(224,
            Messages.get(298, 44, 113) + header.type);
      }
    }

    // When an object was expected but the codec found none, the position is returned without
    // calling finishRead.
    if (codec.enabled && !codec.present) {
      return i;
    }

    return finishRead(inBuffer, i);
  }
}
