package nts;

/** u1700 under HeaderFilter's names: setType writes an OID, and tag is the outer tag of toBytes(). */
public class HeaderWriter extends u1700 {

  public void setType(String oid) throws CryptoException {
    writeOid(oid);
  }

  @Override
  public u1d46 encode() throws u2dcc {
    if (tag != 0) {
      outerTag = tag;
    }
    return super.encode();
  }
}
