package nts;

/** BerStream under the short names the ASN.1 elements call; ⶵ is the outer tag that ᒢ() wraps the content in. */
public class Asn1Writer extends BerStream {

  public int ⶵ = 0;

  public byte[] ᒢ() {
    if (ⶵ != 0) {
      outerTag = ⶵ;
    }
    return toBytes();
  }

  public void ᇁ(byte[] content) throws u2dcc {
    write(content);
  }

  public void ᇁ(int value, int tag) throws u2dcc {
    writeInteger(value, tag);
  }

  public void る(String oid) throws u2dcc {
    writeOid(oid);
  }

  public void ሂ(byte[] bits, int tag) throws u2dcc {
    writeBitString(bits, tag);
  }

  public void ᾇ(byte[] content, int tag) throws u2dcc {
    writeTagged(content, tag);
  }

  public void ట() throws u2dcc {
    ⶵ = 0x30;
  }
}
