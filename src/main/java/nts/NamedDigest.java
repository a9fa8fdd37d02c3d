/*
 * Wraps a JCA MessageDigest chosen by algorithm name and, optionally, by provider. Input is fed
 * through ሂ(byte[],int,int) and finished with ሂ().
 */
package nts;

import java.security.MessageDigest;

public class NamedDigest extends DigestEngine
{
  public String provider;
  public String algorithm;
  public MessageDigest digest=null;
  
  /**
   * The name is upper-cased before lookup, and ᇁ holds the output size in bits, for example
   * 32*8=256 for a 32-byte digest.
   */
  public NamedDigest(String digestName, String digestProviderName)
    throws u45a
  {
    provider=digestProviderName;
    algorithm=digestName.toUpperCase();
    ᾇ();
    ᇁ=digest.getDigestLength()*8;
  }
  
  /**
   * A null provider uses the default provider search; any lookup failure becomes a u45a.
   */
  public void ᾇ()
    throws u45a
  {
    try
    {
      if(provider==null) 
        digest=MessageDigest.getInstance(algorithm);
      else 
        digest=MessageDigest.getInstance(algorithm, provider);
    }
    catch(Exception e)
    {
      throw new u45a(e.getMessage());
    }
  }
  
  public void ሂ(byte[] src, int pos, int srcLen)
    throws u45a
  {
    try
    {
      digest.update(src, pos, srcLen);
    }
    catch(Exception e)
    {
      throw new u45a(e.getMessage());
    }
  }
  
  /**
   * MessageDigest.digest() also resets the digest, so it can hash the next message.
   */
  public byte[] ሂ()
    throws u45a
  {
    return digest.digest();
  }
  
}
