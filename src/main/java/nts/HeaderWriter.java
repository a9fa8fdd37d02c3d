package nts;

/** Asn1Writer under HeaderFilter's names: setType writes an OID, and tag is the outer tag of toBytes(). */
public class HeaderWriter extends Asn1Writer {

  public void setType(String oid) throws CryptoException {
    writeOid(oid);
  }

  @Override
  public EncodingResult encode() throws u2dcc {
    if (tag != 0) {
      outerTag = tag;
    }
    return super.encode();
  }
}
