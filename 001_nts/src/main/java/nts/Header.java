package nts;

/**
 * Simple fixed record header.
 */
public class Header {
  
  static {
    
    ud94.Ȱ(0, 24, 113);
    
  }
  
  public int length = 0;
  public int type = 0;
  public int subtype = 0;
  public int flags = 0;
  
  public byte[] payload = null;
  
  public Header() {
    
  }
  
  /**
   * Record as encoded bytes rep.
   */
  public byte[] toBytes() {
    
    u1052 stream =
       new u1052();
    // Writes 0 as a placeholder for the leading length field; it is overwritten once the payload
    // size is known.
    stream.ⶵ(0);
    stream.ᇁ((byte)type);
    stream.ᇁ((byte)subtype);
    stream.ᤐ(flags);

    byte[] tmp;
    
    if ((tmp = payload) != null) {
      stream.る(tmp);
    }
    
    int off = 0;
    
    int r;
    // A null payload is recorded with length 0.
    if ((tmp = payload) == null) {
      r = 0;
    } else {
      r = tmp.length;
    }

    // write the payload length into the leading length field
    stream.ሂ.ᇁ(r, stream.ᇁ, off, 3);
    
    return stream.る();
  }
  
  /**
   * Initialise record from an encoded byte rep.
   */
  public void fromBytes(byte[] bytes) {
    
    u1052 stream =
       new u1052(bytes);
    
    length   = stream.ದ  ();
    // Masking gives 0..255. toBytes casts to byte, so for example type 300 reads back as 44.
    type     = stream.ᾇ() & 0x00ff;
    subtype  = stream.ᾇ() & 0x00ff;
    flags    = stream.ᵏ  ();
    // Reads exactly the number of bytes given by the decoded length field.
    payload  = stream.ン(length);
  }
}
