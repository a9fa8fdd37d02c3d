/*
 * Runs Salsa as a 64-byte-block stream transform, taking each new block from SalsaKeystream.
 */
package nts;

public class StreamEngine extends BlockEncryptor
{
  public SalsaKeystream engine=new SalsaKeystream();
  
  public StreamEngine(byte[] key, byte[] iv, int mode, int blockMode, long startCount, int rounds, int subMode)
    throws u45a
  {
    super(iv, 64, 64, mode, blockMode, 64);
    engine.ᇁ(key, iv, startCount, rounds, subMode);
    ᵏ=true;
    ᇁ=true;
  }
  
  public void ሂ()
    throws Exception
  {
    // The engine fills the inherited block buffer ᾇ.
    engine.ᇁ(ᾇ);
  }
}
