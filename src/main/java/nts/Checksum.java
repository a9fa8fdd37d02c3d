/*
 * Declares abstract operations for feeding bytes into a checksum and computing one.
 */
package nts;

public abstract class Checksum
{
  public abstract void feed(long checksum, byte[] b, int pos, int len);
  public abstract long checksum(byte[] b, int pos, int len);
}
