package nts;

import java.util.Vector;

public class ArchiveEntry extends CloneableRecord {
  public String name = "";

  public String comment = "";

  public long offset;

  public long crc;

  public long size;

  public long compressedSize;

  public int method = 0;

  public boolean encrypted;

  public int version;

  /**
   * Starts as the shared EmptyBytes.ᇁ array; assign a new array rather than writing into it.
   */
  public byte[] extra = EmptyBytes.ᇁ;

  public Vector localHeaders = new Vector();

  public Vector centralHeaders = new Vector();

  public byte[] data;

  /**
   * Uses the same shared default as extra.
   */
  public byte[] commentBytes = EmptyBytes.ᇁ;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
