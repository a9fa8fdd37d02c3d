/*
 * Verifies DSA signatures against a public key loaded from a DsaKeyBytes holder. The key-loading
 * method must run first: it fills the modulus, subgroup order and public values that the verifying
 * method reads. The verifying method accepts a signature either as a DER SEQUENCE of two INTEGERs
 * or as raw r and s bytes, then applies the standard DSA check.
 */
package nts;

import java.math.BigInteger;

public class DsaVerifier extends DsaEngineBase
{
  public static BigInteger ట=BigInteger.valueOf(2);

  static
  {
    ట.pow(160);
  }
  
  public BigInteger ሂ=null;
  public BigInteger ᾇ=null;
  public BigInteger ʯ=null;
  public BigInteger ン=null;
  public BigInteger ದ=null;
  public boolean ᵏ=false; //true=check the key size against the allowed ranges
  public int ભ=0;
    
  public DsaVerifier()
  {
    new DefaultDigest();
    ᵏ=false;
    // With ᵏ set, the key-loading method tests the bit length of p against this range.
    る=new SizeRange[]{new SizeRange(512, 4096, 64)};
    ᇁ=1024;
  }

  /**
   * Converts each key byte array to a non-negative BigInteger. p and q are required, and so is the
   * value stored into ʯ. At least one of the last two values must be present.
   */
  public void ᇁ(DsaKeyBytes key)
    throws u45a
  {
    BigInteger p=null, q=null;
    if((key.ᇁ==null)||((p=new BigInteger(1, key.ᇁ)).intValue()==0))
      throw new u45a(ud3a.क़(88, 37, 33));
    if((key.る==null)||((q=new BigInteger(1, key.る)).intValue()==0))
      throw new u45a(ud3a.क़(88, 37, 33));
    if(key.ሂ==null)
      throw new u45a(ud3a.क़(88, 37, 33));
    if(key.ᾇ==null && key.ʯ==null)
      throw new u45a(ud3a.क़(88, 37, 33));
    if(ᵏ&&!CryptoFunctions.ᇁ(る, p.bitLength())) //strict bit size check
        CryptoFunctions.ᇁ(る);
    // Records the modulus size in bits, so a 1024-bit p gives ᇁ=1024.
    ᇁ=p.bitLength();
    this.ሂ=p;
    this.ᾇ=q;
    this.ʯ=new BigInteger(1, key.ሂ);
    if(key.ᾇ!=null)
      this.ン=new BigInteger(1, key.ᾇ);
    if(key.ʯ!=null)
      this.ದ=new BigInteger(1, key.ʯ);
  }
  
  /**
   * Returns false for a malformed or non-matching signature. Missing arguments, an unlisted
   * algorithm name or an unloaded key throw instead.
   */
  public boolean ᇁ(byte[]dgst, String algorithm, byte[] signature)
    throws u45a
  {
    BigInteger r=null, s=null;
    int len=0, off=0;
    byte[] b;
    if(dgst==null)
      throw new InvalidArgumentException(ud3a.क़(344, 7, 28));
    // The algorithm name must equal one of eleven fixed names exactly, with case counted.
    if(algorithm==null||!(algorithm.equals(ud3a.क़(351, 4, 127))||algorithm.equals(ud3a.क़(355, 13, 27))||
                        algorithm.equals(ud3a.क़(368, 6, 5))||algorithm.equals(ud3a.क़(374, 22, 53))||
                        algorithm.equals(ud3a.क़(396, 6, 111))||algorithm.equals(ud3a.क़(402, 22, 24))||
                        algorithm.equals(ud3a.क़(424, 6, 125))||algorithm.equals(ud3a.क़(430, 22, 88))||
                        algorithm.equals(ud3a.क़(452, 6, 22))||algorithm.equals(ud3a.क़(458, 22, 57))||
                        algorithm.equals(ud3a.क़(480, 9, 50))))
      throw new u45a(ud3a.क़(489, 74, 120));
    if(signature==null)
      throw new InvalidArgumentException(ud3a.क़(570, 12, 70));
    if(ʯ==null)
      throw new u45a(ud3a.क़(582, 23, 24));
      
    // In the raw form r takes dgst.length bytes, so a shorter signature cannot hold r.
    if(signature.length<dgst.length)
      return false;
    
    //asn1 encoded dsa sign (SEQUENCE of 2 INTEGERs): 0x30,LL,0x02,rr,r...,0x02,ss,s...
    if(signature.length>=6&&signature[0]==0x30&&((signature[1]&0xff)+1)<=signature.length&&
        (signature[2]&0xff)==0x02&&(3+(signature[3]&0xff)+2)<signature.length&&(signature[3+(signature[3]&0xff)+1]&0xff)==0x02&&
        (3+(signature[3]&0xff)+2+(signature[3+(signature[3]&0xff)+2]&0xff)<signature.length))
    {
      // DER example: 30 2C 02 14 <20 bytes r> 02 14 <20 bytes s> is 46 bytes. r is read from index
      // 4, off becomes 25, len=0x14=20 and s starts at index 26.
      b=new byte[signature[3]&0xff];
      System.arraycopy(signature, 4, b, 0, b.length);
      r=new BigInteger(1, b);
      off=4+b.length+1;  //index of the length byte of the second INTEGER
      len=signature[off++]&0xff;
      if(len<=0)
        return false;
      int rLen=b.length;
      b=new byte[len];
      System.arraycopy(signature, off, b, 0, b.length);
      s=new BigInteger(1, b);
      
      // The SEQUENCE length must cover exactly both INTEGER headers and bodies, here
      // 4+20+20=44=0x2C.
      if(signature[1]!=4+b.length+rLen)  //length check
        return false;  
    }
    else  //without ASN1 encoding
    {
      // Raw form: with a 20-byte digest and a 40-byte signature, r is bytes 0..19 and s is bytes
      // 20..39.
      len=dgst.length;
      off=0;
      b=new byte[len];
      System.arraycopy(signature, off, b, 0, b.length);
      r=new BigInteger(1, b);
      off+=len;
      len=signature.length-off;
      if(len<=0)
        return false;
      b=new byte[len];
      System.arraycopy(signature, off, b, 0, b.length);
      s=new BigInteger(1, b);
    }
    
    if((BigInteger.ZERO.compareTo(r)>=0||this.ᾇ.compareTo(r)<=0)||(BigInteger.ZERO.compareTo(s)>=0||this.ᾇ.compareTo(s)<=0)) //0<r<q and 0<s<q
      return false;

    // The whole digest is read as an unsigned integer.
    BigInteger m=new BigInteger(1, dgst);
    BigInteger w=s.modInverse(this.ᾇ);  //w=s^-1(mod q)
    BigInteger u1=m.multiply(w).mod(this.ᾇ);  //u1=m*w(mod q)
    BigInteger u2=r.multiply(w).mod(this.ᾇ);  //u2=r*w(mod q)
    BigInteger v=this.ʯ.modPow(u1, this.ሂ).multiply(this.ン.modPow(u2, this.ሂ)).mod(this.ሂ).mod(this.ᾇ); //v=(g^u1 * y^u2 mod p) mod q
    // The signature is valid only when the recomputed v equals r.
    return v.equals(r);
  }

}
