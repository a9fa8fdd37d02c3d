/*
 * Writes a zlib stream by wrapping deflate output with a two-byte header and an Adler-32 trailer
 * computed over the uncompressed input.
 */
package nts;

import java.io.IOException;
import java.io.OutputStream;

public class ZlibOutputStream extends DeflateOutputStream
{
  /**
   * 0x78 0x9C is the zlib header for deflate with a 32K window.
   */
  public static byte[] HEADER={(byte)0x78, (byte)0x9c};
  
  public Adler32Checksum checksum=new Adler32Checksum();
  
  public ZlibOutputStream(OutputStream os)
  {
    super(os);
  }
  
  public void write(byte[] buffer, int offset, int len)
    throws IOException
  {
    super.write(buffer, offset, len);
    // The checksum is updated with the uncompressed bytes, as the zlib trailer requires.
    checksum.ᇁ(buffer, offset, len);
  }
    
  public void る()
    throws IOException
  {
    る.ᇁ(HEADER, 0, 2);
  }
  
  public void ᇁ()
    throws IOException
  {
    byte[] b=checksum.る();
    る.ᇁ(b, 0, b.length);
  }
}
