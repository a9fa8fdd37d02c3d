/*
 * Implements TEA on 8-byte blocks with a 128-bit key read as four big-endian ints. Blocks are
 * transformed in place.
 */
package nts;

public class TeaCore extends TeaSpec
{
  public static int readInt(byte[] in, int inOff)
  {
    // The masks stop sign extension, so bytes 01 02 03 04 give 0x01020304.
    return (in[inOff+0]<<24)&0xff000000|
           (in[inOff+1]<<16)&0x00ff0000|
           (in[inOff+2]<<8)&0x0000ff00|
           (in[inOff+3]<<0)&0x000000ff; 
  }
  
  public static void writeInt(int val, byte[] out, int outOff)
  {
    out[outOff+0]=(byte)(val>>>24);
    out[outOff+1]=(byte)(val>>>16);
    out[outOff+2]=(byte)(val>>>8);
    out[outOff+3]=(byte)val;
  }

  public static void loadKey(byte[]encryKey, int[] decryKey)
  {
    //encryKey is 16-byte/128-bit; decryKey is 4 int/128bit
    for(int i=0;i<4;i++)
      decryKey[i]=readInt(encryKey, i*4);
  }
  
  public static void encrypt(byte[] data, int[] key, int rounds)
  {
    // z is the first word of the block and y the second; each round updates z with y, then y with
    // the new z.
    int z=readInt(data, 0), y=readInt(data, 4), sum=0, delta=0x9e3779b9, n=rounds;
    while(n-->0) {
        sum+=delta;
        z+=((y<<4)+key[0])^(y+sum)^((y>>>5)+key[1]);
        y+=((z<<4)+key[2])^(z+sum)^((z>>>5)+key[3]);
    }
    writeInt(z, data, 0);
    writeInt(y, data, 4);
  }

  public static void decrypt(byte[] data, int[] key, int rounds)
  {
    // sum starts at delta*rounds with int wraparound, the value encrypt reaches after its last
    // round. Each round then undoes the y and z steps in reverse order.
    int z=readInt(data, 0), y=readInt(data, 4), delta=0x9e3779b9, sum=delta*rounds, n=rounds;
    while(n-->0) {
        y-=((z<<4)+key[2])^(z+sum)^((z>>>5)+key[3]);
        z-=((y<<4)+key[0])^(y+sum)^((y>>>5)+key[1]);
        sum-=delta;
    }
    writeInt(z, data, 0);
    writeInt(y, data, 4);
  }
}
