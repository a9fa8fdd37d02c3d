/*
 * Wraps a javax.crypto.Cipher in an authenticated-encryption transform. The outer object checks
 * the runtime with ʯ, then builds an Encryptor or Decryptor for a key, nonce and associated data.
 * Each transform creates its Cipher only on the first updateCipher call and feeds input through
 * update. The final call runs doFinal and drops the Cipher, so the next message starts fresh. Both
 * inner classes keep the tag in the outer instance's field ట, so every transform made from one
 * AesMode shares it. The Encryptor leaves the tag there after its final call. The Decryptor needs
 * it set, by its constructor or by ᇁ(byte[]), before its final call.
 */
package nts;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesMode extends AeadCipherSpec {

  public String mode = null;

  public String provider = null;

  public AesMode(String mode, String provider) throws u45a {
    super();
    this.ン = new SizeRange[] { new SizeRange(128, 128, 0) };
    this.ದ = new SizeRange[] { new SizeRange(128, 256, 8) };
    this.Љ = new SizeRange[] { new SizeRange(96, 128, 8) };

    ᇁ = 256;
    る = 128;
    ሂ = 128;

    this.mode = mode;
    this.provider = provider;
    ᾇ(96);
  }

  /**
   * Reads a system property as a version string and returns only if its leading number is above 6;
   * otherwise it throws u45a. A value starting with "1." is first passed through StringUtil.ᇁ. The
   * number ends at the first '.', or at the first '-' when there is no dot, or else at the end of
   * the string. For "17-ea" there is no dot, so index1 is 2 and vInt is 17, which passes; "6"
   * parses whole and throws. A non-numeric prefix makes parseInt throw NumberFormatException.
   */
  public static void ʯ() throws u45a {
    String version = System.getProperty(ud94.ぞ(262, 12, 72));

    if (version.startsWith("1."))
      version = StringUtil.ᇁ(version, 2);
    int index0 = version.indexOf('.');
    int index1 = version.indexOf('-');
    // When a dot is present it sets the end even if a '-' comes before it.
    if (index0 > -1)
      index1 = index0;
    else if (index1 <= -1)
      index1 = version.length();

    int vInt = Integer.parseInt(version.substring(0, index1));
    if (vInt > 6)
      return;
    throw new u45a(ud94.ぞ(274, 41, 125));
  }

  public void ᾇ() throws u45a {
    // The key length in bytes is ᇁ / 8; with the constructor's value of 256 this gives a 32-byte
    // key.
    int l = ᇁ / 8;
    // The generator in RandomHelper.る is static and is created on first use, so every instance
    // afterwards draws from that same generator.
    if (RandomHelper.る == null)
      RandomHelper.る = RandomHelper.ᇁ(uf4b.ᵏ(10, 7, 31));
    byte[] key = new byte[l];
    RandomHelper.る.nextBytes(key);
    る(key);
  }

  public void ሂ() throws u45a {
    ᇁ(RandomHelper.ᇁ(12));
  }

  /**
   * ʯ runs on every call, so an unsupported runtime fails here before any key object exists.
   */
  public AeadTransform ᇁ(byte[] key, byte[] nonce, byte[] aad) throws u45a {
    ʯ();
    SecretKeySpec secretKey;
    // The algorithm name given to the key depends on mode: three mode names select one name, and
    // every other mode selects the second.
    if (mode.equals(ud94.ぞ(204, 6, 56)) || mode.equals(ud94.ぞ(210, 7, 114)) || mode.equals(ud94.ぞ(217, 7, 5)))
      secretKey = new SecretKeySpec(key, ud94.ぞ(224, 3, 84));
    else
      secretKey = new SecretKeySpec(key, ud94.ぞ(227, 6, 68));
    return new Encryptor(secretKey, nonce, aad, ᤐ, ሂ, provider);
  }

  /**
   * Builds the decrypting counterpart. The tag passed here is written into the shared ట by the
   * Decryptor's constructor, replacing any value an earlier transform left there.
   */
  public AeadTransform ᇁ(byte[] key, byte[] nonce, byte[] aad, byte[] tag) throws u45a {
    ʯ();
    SecretKeySpec secretKey;
    if (mode.equals(ud94.ぞ(233, 6, 45)) || mode.equals(ud94.ぞ(239, 7, 28)) || mode.equals(ud94.ぞ(246, 7, 17)))
      secretKey = new SecretKeySpec(key, ud94.ぞ(253, 3, 63));
    else
      secretKey = new SecretKeySpec(key, ud94.ぞ(256, 6, 29));
    return new Decryptor(secretKey, nonce, aad, tag, ᤐ, ሂ, provider);
  }

  public class Encryptor extends BlockEncryptor implements AeadTransform {
    public byte[] iv = null;
    public byte[] aad = null;
    public SecretKey key = null;
    public Cipher cipher = null;
    public String provider = null;

    public Encryptor(SecretKey key, byte[] iv, byte[] aad, int tlen, int blockSize, String provider) throws u45a {
      super(iv, 16, 16, 1, 1, blockSize);
      ᇁ = true;
      ᵏ = true;
      this.key = key;
      this.iv = iv;
      this.aad = aad;
      this.provider = provider;
      AesMode.this.ᾇ(tlen);
      // cipher stays null until the first update, so the iv and aad current at that moment are the
      // ones the Cipher uses.
      cipher = null;
    }

    /**
     * Replaces iv and aad for the next message. They take effect only when updateCipher next
     * builds a Cipher, which happens after the final call has cleared cipher.
     */
    public void ᇁ(byte[] iv, byte[] aad, int tlen) throws u45a {
      this.iv = iv;
      this.aad = aad;
      AesMode.this.ᾇ(tlen);
    }

    public void ሂ() throws Exception {
      throw new u45a(ud94.ぞ(315, 29, 39));
    }

    public int updateCipher(byte[] in, int i0, int len, byte[] out, int i1) throws Exception {
      // A Cipher is built only when none is held: on the first call of a message, or after a final
      // call set cipher to null.
      if (cipher == null) {
        String transformation;
        String parameterSpecClass;
        // The transformation name and the parameter-spec class name are chosen by mode: one pair
        // for a single mode name, another pair for all others.
        if (mode.equals(ud94.ぞ(344, 7, 19))) {
          transformation = ud94.ぞ(351, 17, 88);
          parameterSpecClass = ud94.ぞ(368, 34, 28);
        } else {
          transformation = ud94.ぞ(402, 17, 99);
          parameterSpecClass = ud94.ぞ(419, 34, 32);
        }
        // A null provider uses the default provider lookup.
        if (this.provider == null)
          cipher = Cipher.getInstance(transformation);
        else
          cipher = Cipher.getInstance(transformation, this.provider);
        Class<?> clazz = Class.forName(parameterSpecClass);
        // The parameter spec is built by reflection from a constructor taking (int, byte[]), given
        // ᤐ and the iv.
        Object parameterSpec = clazz.getConstructor(new Class[] { Integer.TYPE, byte[].class }).newInstance(Integer.valueOf(AesMode.this.ᤐ), this.iv);

        // 1 is Cipher.ENCRYPT_MODE.
        this.cipher.init(1, key, (AlgorithmParameterSpec) parameterSpec);
        // A Cipher method found by name, with a single byte[] parameter, receives aad. It runs
        // once per Cipher, after init and before any update.
        Cipher.class.getMethod(ud94.ぞ(453, 9, 125), new Class[] { byte[].class }).invoke(cipher, new Object[] { this.aad });
      }
      return cipher.update(in, i0, len, out, i1);
    }

    public int ᇁ(byte[] in, int i0, int len, byte[] out, int i1) throws Exception {
      return updateCipher(in, i0, len, out, i1);
    }

    /**
     * Finishes a message: it processes in[i0, i0 + len) and returns exactly len bytes, leaving the
     * trailing tag bytes in ట.
     */
    public byte[] ᇁ(byte[] in, int i0, int len) throws Exception {
      // A range past the end of in is rejected before anything reaches the Cipher.
      if (i0 + len > in.length)
        throw new Exception(ud94.ぞ(462, 58, 23));
      byte[] out = new byte[len];
      int outLen = updateCipher(in, i0, len, out, 0);
      // doFinal returns what update held back plus the trailing bytes; the whole result sits in ట
      // until the split below.
      AesMode.this.ట = cipher.doFinal();
      // Dropping the Cipher makes the next updateCipher call build and initialize a new one.
      cipher = null; // recycle
      // doFinal must have returned the len - outLen bytes that update did not write, plus exactly
      // ᤐ / 8 more. With len 20, outLen 16 and ᤐ 128, doFinal must return 4 + 16 = 20 bytes.
      if (AesMode.this.ట.length - AesMode.this.ᤐ / 8 != len - outLen)
        throw new Exception(ud94.ぞ(520, 17, 16));
      // If update wrote everything, ట already holds only the ᤐ / 8 trailing bytes and is left as
      // is. Otherwise the first len - outLen bytes complete out, and StringUtil.ᾇ gets the offset
      // and length of the rest; its result replaces ట. In the example, bytes 0 to 3 fill
      // out[16..19] and the 16 bytes after them become ట.
      if (outLen < len) {
        System.arraycopy(AesMode.this.ట, 0, out, outLen, len - outLen);
        AesMode.this.ట = StringUtil.ᾇ(AesMode.this.ట, len - outLen, AesMode.this.ట.length - (len - outLen));
      }
      return out;
    }

    /**
     * Returns the shared ట, which holds this message's tag only after the final call.
     */
    public byte[] ᇁ() {
      return AesMode.this.ట;
    }

    public void ᇁ(byte[] x) {
    }
  }

  public class Decryptor extends BlockDecryptor implements AeadTransform {
    public byte[] iv = null;
    public byte[] aad = null;
    public SecretKey key = null;
    public Cipher cipher = null;
    public String provider = null;

    public Decryptor(SecretKey key, byte[] iv, byte[] aad, byte[] tag, int tlen, int blockSize, String provider) throws u45a {
      super(iv, 16, 16, 1, 1, blockSize);
      ᇁ = true;
      ᵏ = true;
      this.key = key;
      this.iv = iv;
      this.aad = aad;
      // Writing into the outer instance's ట overwrites whatever another transform of the same
      // AesMode stored there.
      AesMode.this.ట = tag;
      this.provider = provider;
      AesMode.this.ᾇ(tlen);
      cipher = null;
    }

    /**
     * Prepares the next message. Like the constructor it overwrites ట; the new iv and aad take
     * effect when the next Cipher is built.
     */
    public void ᇁ(byte[] iv, byte[] aad, byte[] tag, int tlen) throws u45a {
      this.iv = iv;
      this.aad = aad;
      AesMode.this.ట = tag;
      AesMode.this.ᾇ(tlen);
    }

    public void ሂ() throws Exception {
      throw new u45a(ud94.ぞ(537, 29, 88));
    }

    public int updateCipher(byte[] in, int i0, int len, byte[] out, int i1) throws Exception {
      if (cipher == null) {
        String transformation;
        String parameterSpecClass;
        if (mode.equals(ud94.ぞ(566, 7, 94))) {
          transformation = ud94.ぞ(573, 17, 68);
          parameterSpecClass = ud94.ぞ(590, 34, 105);
        } else {
          transformation = ud94.ぞ(624, 17, 70);
          parameterSpecClass = ud94.ぞ(641, 34, 20);
        }
        if (this.provider == null)
          cipher = Cipher.getInstance(transformation);
        else
          cipher = Cipher.getInstance(transformation, this.provider);
        Class<?> clazz = Class.forName(parameterSpecClass);
        Object parameterSpec = clazz.getConstructor(new Class[] { Integer.TYPE, byte[].class }).newInstance(Integer.valueOf(AesMode.this.ᤐ), this.iv);

        // 2 is Cipher.DECRYPT_MODE; the rest matches the Encryptor's setup.
        this.cipher.init(2, key, (AlgorithmParameterSpec) parameterSpec);
        Cipher.class.getMethod(ud94.ぞ(675, 9, 60), new Class[] { byte[].class }).invoke(cipher, new Object[] { this.aad });
      }
      return cipher.update(in, i0, len, out, i1);
    }

    public int ᇁ(byte[] in, int i0, int len, byte[] out, int i1) throws Exception {
      return updateCipher(in, i0, len, out, i1);
    }

    public byte[] ᇁ(byte[] in, int i0, int len) throws Exception {
      if (i0 + len > in.length)
        throw new Exception(ud94.ぞ(684, 58, 119));

      // An empty ట is refused unless ᤐ is 0. Its length must then equal ᤐ / 8, so with ᤐ 128 only
      // a 16-byte tag passes. Both checks throw u2dcc before the Cipher is touched.
      if (AesMode.this.ట.length <= 0 && AesMode.this.ᤐ != 0)
        throw new u2dcc(ud94.ぞ(742, 22, 108));
      if (AesMode.this.ᤐ / 8 != AesMode.this.ట.length)
        throw new u2dcc(2001, ud94.ぞ(764, 38, 3));
      byte[] out = new byte[len];
      // update may write fewer than len bytes into out; only the first outLen are kept.
      int outLen = updateCipher(in, i0, len, out, 0);
      // The tag is passed as the last input to doFinal, so the Cipher sees it directly after the
      // ciphertext.
      byte[] out2 = cipher.doFinal(AesMode.this.ట);
      cipher = null; // recycle

      byte[] tmp;
      // If update produced nothing, doFinal's output is returned as it is. Otherwise the two
      // pieces are joined: 16 bytes from update and 4 from doFinal give a 20-byte result.
      if (outLen != 0) {
        tmp = new byte[outLen + out2.length];
        System.arraycopy(out, 0, tmp, 0, outLen);
        System.arraycopy(out2, 0, tmp, outLen, out2.length);
      } else {
        tmp = out2;
      }
      return tmp;
    }

    public byte[] ᇁ() {
      return AesMode.this.ట;
    }

    /**
     * Replaces the stored tag; this must happen before the final call to take effect.
     */
    public void ᇁ(byte[] x) {
      AesMode.this.ట = x;
    }
  }
}
