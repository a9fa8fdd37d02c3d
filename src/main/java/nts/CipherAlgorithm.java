/*
 * Wraps a javax.crypto block cipher. The constructor picks sizes and defaults from the algorithm
 * name. ᾇ and ሂ produce byte material sized by those defaults, and る and ᇁ build an Encryptor or
 * Decryptor carrying the mode, padding and size settings. Each inner class builds its
 * "algorithm/mode/padding" string when constructed but asks the platform for a Cipher only on
 * first use, so an unknown transformation or provider surfaces at the first data call.
 */
package nts;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherAlgorithm extends CipherSpec {
  
  public String   algorithm;
  public String   provider;
  public KeyGenerator keyGenerator = null;
  
  public CipherAlgorithm(String algorithm, String provider) {
    
    // Upper-casing first makes the name checks below case-insensitive, and the upper-case form is
    // what gets stored.
    this.algorithm = algorithm.toUpperCase();
    this.provider = provider;
    
    if (this.algorithm.equals(uf4b.る(188,3,33))) {
      ದ = new SizeRange[] {
         new SizeRange(128,256,64),
      };
      ン = new SizeRange[] {
         new SizeRange(128,128,0),
      };
      る     = 128;
      ሂ  = 128;
      ᇁ     = 256;
      
      ᵏ= 1;
      ભ= 1;
    }
    
    else
      if (this.algorithm.equals(uf4b.る(191,4,84)) ||
         this.algorithm.equals(uf4b.る(195,9,100)))  {
         
         this.algorithm = uf4b.る(204,6,79);
         ದ = new SizeRange[] {
            new SizeRange(128,192,64),
         };
         ᇁ  = 128;
         る  = 64;
         ሂ= 64;
         
      }
  }
  
  /**
   * Mode numbers 1 to 6 map to fixed names. Any other number yields an empty string, which leaves
   * an empty middle segment in the transformation built by Encryptor and Decryptor.
   */
  public static String modeName(int mode) {
    
    switch (mode) {
      
      case 1: return uf4b.る(210,3,46);
      case 2: return uf4b.る(213,3,65);
      case 3: return uf4b.る(216,3,58);
      case 4: return uf4b.る(219,3,86);
      case 5: return uf4b.る(222,3,79);
      case 6: return uf4b.る(225,3,43);
      default:return "";
    }
  }
  
  /**
   * Numbers 1, 4 and 5 map to fixed names, and 2 picks one of two names depending on whether a
   * provider is given. Number 3 always throws u45a, and any other number returns an empty string.
   */
  public static String paddingName(int pad, String provider) throws u45a {
    
    switch (pad) {
      
      case 1: return uf4b.る(228,9,53);
      case 2:
        if (provider == null)
        return uf4b.る(237,12,22);
        else
        return uf4b.る(249,12,2);
      case 3: throw new u45a(uf4b.る(290,21,21));
      case 4: return uf4b.る(278,12,104);
      case 5: return uf4b.る(261,17,17);
    }
    return "";
  }
  
  public void ᾇ() throws u45a {
    
    // The generator is created and initialised with the size in ᇁ once, then reused, so later
    // changes to ᇁ or provider do not reach it. Any lookup failure is rethrown as u45a carrying
    // only its message.
    if (keyGenerator == null) {
      try {
        if (provider != null) {
          keyGenerator = KeyGenerator.getInstance(algorithm, provider);
        } else {
          keyGenerator = KeyGenerator.getInstance(algorithm);
        }
      } catch (Exception e) { throw new u45a(e.getMessage()); }
      
      keyGenerator.init(ᇁ);
    }
    
    る(keyGenerator.generateKey().getEncoded());
  }
  
  public void ሂ() throws u45a {
    
    // The count passed is る / 8, so 16 when る is 128 and 8 when it is 64.
    ᇁ(RandomHelper.ᇁ(る / 8));
  }
  
  public CipherTransform る(byte[] randomKey, byte[] iv) throws u45a {
    
    return new Encryptor(randomKey, iv, ᵏ, ભ, ሂ, algorithm, provider);
  }
  
  public CipherTransform ᇁ(byte[] randomKey, byte[] iv) throws u45a {
    
    return new Decryptor(randomKey, iv, ᵏ, ભ, ሂ, algorithm, provider);
  }
  
  public class Decryptor extends BlockDecryptor {
    
    public byte[] key;
    public String providerName;
    public String algorithm, transform;
    public Cipher cipher = null;
    
    public Decryptor(byte[] key, byte[] iv, int mode, int pad, int blocks, String algorithm, String provider) throws u45a {
      
      super(iv, 16, 16, mode, pad, blocks);
      
      this.algorithm = algorithm;
      this.transform = nts.StringBuilderHelper.ᇁ(algorithm, "/")
      .append(CipherAlgorithm.modeName(mode))
      .append("/")
      .append(CipherAlgorithm.paddingName(pad, provider))
      .toString();
      this.key       = key;
      this.providerName= provider;
    }
    
    public int ᇁ(byte[] in, int inOffset, int blocks, byte[] out, int outOffset) throws Exception {
      
      ᾇ();
      
      // The third argument is used as an input length in bytes. update may return null when it
      // yields no output, which is reported as 0 bytes written.
      byte[] res = cipher.update(in, inOffset, blocks);
      if (res == null) return 0;
      System.arraycopy(res, 0, out, outOffset, res.length);
      return res.length;
    }
    
    public byte[] ᇁ(byte[] in, int offset, int length) throws Exception {
      
      ᾇ();
      return cipher.doFinal(in, offset, length);
    }
    
    public void ሂ() throws Exception {
      
      // Always throws, whatever state the decryptor is in.
      throw new u2dcc(uf4b.る(340,29,67));
    }
    
    public final void ᾇ() throws Exception {
      
      // The Cipher is built once and kept, so key, algorithm and IV are read only on the first
      // data call.
      if (cipher != null) return;
      
      if (providerName != null) {
        cipher = Cipher.getInstance(transform, providerName);
      } else {
        cipher = Cipher.getInstance(transform);
      }
      
      // When ン is 2, init gets no IV. Otherwise ʯ is wrapped as the IV.
      cipher.init(Cipher.DECRYPT_MODE,
      new SecretKeySpec(key, algorithm),
      ン==2?(IvParameterSpec)null:new IvParameterSpec(ʯ));
    }
  }
  
  public class Encryptor extends BlockEncryptor {
    
    public byte[] key;
    public String providerName;
    public String algorithm, transform;
    public Cipher cipher = null;
    
    public Encryptor(byte[] key, byte[] iv, int mode, int pad, int blocks, String algorithm, String provider) throws u45a {
      
      super(iv, 16, 16, mode, pad, blocks);
      
      this.algorithm = algorithm;
      this.transform = nts.StringBuilderHelper.ᇁ(algorithm, "/")
      .append(CipherAlgorithm.modeName(mode))
      .append("/")
      .append(CipherAlgorithm.paddingName(pad, provider))
      .toString();
      this.key       = key;
      this.providerName= provider;
    }
    
    public int ᇁ(byte[] in, int inOffset, int blocks, byte[] out, int outOffset) throws Exception {
      
      ᾇ();
      
      byte[] res = cipher.update(in, inOffset, blocks);
      if (res == null) return 0;
      System.arraycopy(res, 0, out, outOffset, res.length);
      return res.length;
    }
    
    public byte[] ᇁ(byte[] in, int offset, int length) throws Exception {
      
      ᾇ();
      return cipher.doFinal(in, offset, length);
    }
    
    public void ሂ() throws Exception {
      
      throw new u2dcc(uf4b.る(311,29,118));
    }
    
    public final void ᾇ() throws Exception {
      
      if (cipher != null) return;
      
      if (providerName != null) {
        cipher = Cipher.getInstance(transform, providerName);
      } else {
        cipher = Cipher.getInstance(transform);
      }
      
      cipher.init(Cipher.ENCRYPT_MODE,
      new SecretKeySpec(key, algorithm),
      ン==2?(IvParameterSpec)null:new IvParameterSpec(ʯ));
    }
  }
}
