package nts;

/**
 * Simple fixed record header.
 */
public class Http2Frame {
  
  static {
    
    ud94.Ȱ(0, 24, 113);
    
  }
  
  public int ᇁ = 0;
  public int る = 0;
  public int ሂ = 0;
  public int ᾇ = 0;
  
  public byte[] ʯ = null;
  
  public Http2Frame() {
    
  }
  
  /**
   * Record as encoded bytes rep.
   */
  public byte[] ᇁ() {
    
    BigEndianBuffer stream =
       new BigEndianBuffer();
    // Writes 0 as a placeholder for the leading length field; it is overwritten once the payload
    // size is known.
    stream.ⶵ(0);
    stream.ᇁ((byte)る);
    stream.ᇁ((byte)ሂ);
    stream.ᤐ(ᾇ);

    byte[] tmp;
    
    if ((tmp = ʯ) != null) {
      stream.る(tmp);
    }
    
    int off = 0;
    
    int r;
    // A null payload is recorded with length 0.
    if ((tmp = ʯ) == null) {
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
  public void ᇁ(byte[] bytes) {
    
    BigEndianBuffer stream =
       new BigEndianBuffer(bytes);
    
    ᇁ   = stream.ದ  ();
    // Masking gives 0..255. toBytes casts to byte, so for example type 300 reads back as 44.
    る     = stream.ᾇ() & 0x00ff;
    ሂ  = stream.ᾇ() & 0x00ff;
    ᾇ    = stream.ᵏ  ();
    // Reads exactly the number of bytes given by the decoded length field.
    ʯ  = stream.ン(ᇁ);
  }

  /** Is flag 1 set (END_STREAM on DATA and HEADERS)? */
  public boolean る() {
    return (ሂ & 1) != 0;
  }
}
