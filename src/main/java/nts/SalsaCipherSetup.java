/*
 * Holds Salsa stream cipher settings and builds encrypting and decrypting transforms from them.
 */
package nts;

public class SalsaCipherSetup extends NativeCipherSpec
{
  public long startCount=0L;
  public int rounds=0;
  public int ᤐ=1;
  
  public SalsaCipherSetup()
  {
    // Key sizes of 128 and 256 bits are allowed; the 512-bit size matches the 64-byte blocks that
    // StreamEngine uses.
    ದ=new SizeRange[]{new SizeRange(128, 256, 128)};
    ン=new SizeRange[]{new SizeRange(512, 512, 0)};
    る=512;
    ሂ=512;
    ᇁ=256;
    rounds=20;
    ભ=1;
  }
  
  /**
   * Only 8, 12 or 20 rounds are accepted; other values throw and keep the old count.
   */
  public void ᾇ(int rounds) 
    throws u45a
  {
    if(rounds==8||rounds==12||rounds==20)
      this.rounds=rounds;
    else
      throw new u45a(u308b.ᇁ("", 0, 42, 74));
  }
  
  /**
   * The IV is cloned, so later changes to the caller's array do not affect it.
   */
  public void ᇁ(byte[] iv)
  {
    ᾇ=(byte[])iv.clone();
  }  
  
  /**
   * ᇁ/8 converts the 256-bit default into 32 bytes.
   */
  public void ᾇ()
    throws u45a
  {
    る(CryptoFunctions.る(ᇁ/8));
  }
    
  public void ሂ()
    throws u45a
  {
    ᇁ(CryptoFunctions.る(ሂ/8));
  }
  
  public CipherTransform ᇁ(byte[]key, byte[]iv)
    throws u45a
  {
    return new SalsaDecryptor(key, iv, ᵏ, ભ, startCount, rounds, ᤐ);
  }
  
  public CipherTransform る(byte[]key, byte[]iv)
    throws u45a
  {
    return new StreamEngine(key, iv, ᵏ, ભ, startCount, rounds, ᤐ);
  }

}
