/*
 * Checks the toolkit's public-key engines against the JCA, with each side producing and the other
 * consuming. RSA-OAEP must encrypt and decrypt both ways and fail with u45a under a wrong key.
 * RSA-PSS and ECDSA P-256 must verify JCA signatures and reject changed ones. An ECDSA signature
 * over a 64-byte hash must verify, and DER encoding must keep a positive integer positive.
 * Diffie-Hellman keys must satisfy the modular relation, and an ECDH secret must match the JCA's.
 * rsaKey and ecKey copy JCA keys into the toolkit's RsaKeyBytes and CurveKey.
 */
package nts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.junit.Test;

/** RSA-OAEP, RSA-PSS, ECDSA P-256 and ECDH P-256 through the toolkit's engines, checked against the JCA. */
public class PublicKeyTest {
  static final byte[] MSG = "signing input".getBytes();

  /**
   * An Integer gives the RSA key size. Anything else, null here, gives a P-256 pair.
   */
  static KeyPair pair(String alg, Object param) throws Exception {
    KeyPairGenerator g = KeyPairGenerator.getInstance(alg);
    if (param instanceof Integer) {
      g.initialize((Integer) param);
    } else {
      g.initialize(new ECGenParameterSpec("secp256r1"));
    }
    return g.generateKeyPair();
  }

  /**
   * Converts a JCA CRT key into RsaKeyBytes. Without withPrivate, only modulus and public exponent
   * are set, which is enough for encryption and verification.
   */
  static RsaKeyBytes rsaKey(KeyPair kp, boolean withPrivate) {
    RSAPrivateCrtKey k = (RSAPrivateCrtKey) kp.getPrivate();
    RsaKeyBytes key = new RsaKeyBytes();
    key.る = CryptoFunctions.ᇁ(k.getModulus());
    key.ᇁ = CryptoFunctions.ᇁ(k.getPublicExponent());
    if (withPrivate) {
      key.ᵏ = CryptoFunctions.ᇁ(k.getPrivateExponent());
      key.ሂ = CryptoFunctions.ᇁ(k.getPrimeP());
      key.ᾇ = CryptoFunctions.ᇁ(k.getPrimeQ());
    }
    return key;
  }

  static CurveKey ecKey(PublicKey pub) {
    ECPoint w = ((ECPublicKey) pub).getW();
    CurveKey key = new CurveKey();
    key.ದ = 0;
    // Each coordinate of the public point goes through CurveKey.ᇁ with length 32, the coordinate
    // size of P-256.
    key.る = CurveKey.ᇁ(CryptoFunctions.ᇁ(w.getAffineX()), 32);
    key.ሂ = CurveKey.ᇁ(CryptoFunctions.ᇁ(w.getAffineY()), 32);
    return key;
  }

  /**
   * SHA-256 for both the label hash and MGF1, with an empty label. This matches the toolkit calls
   * that name "SHA-256" twice.
   */
  static OAEPParameterSpec oaep256() {
    return new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
  }

  @Test
  public void rsaOaepSha256() throws Exception {
    KeyPair kp = pair("RSA", 2048);
    RsaPaddingEngine enc = new RsaPaddingEngine();
    enc.ᇁ(rsaKey(kp, false));
    // The toolkit encrypts and the JCA decrypts. Below, the roles swap.
    byte[] ct = enc.ᇁ("device data".getBytes(), true, null, "SHA-256", "SHA-256");
    Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
    c.init(Cipher.DECRYPT_MODE, kp.getPrivate(), oaep256());
    assertEquals("device data", new String(c.doFinal(ct)));

    c.init(Cipher.ENCRYPT_MODE, kp.getPublic(), oaep256());
    ct = c.doFinal("from the platform".getBytes());
    RsaPaddingEngine dec = new RsaPaddingEngine();
    dec.ᇁ(rsaKey(kp, true));
    assertEquals("from the platform", new String(dec.る(ct, true, null, "SHA-256", "SHA-256")));

    // A key from an unrelated pair must fail with u45a, not return bytes.
    RsaPaddingEngine other = new RsaPaddingEngine();
    other.ᇁ(rsaKey(pair("RSA", 2048), true));
    try {
      other.る(ct, true, null, "SHA-256", "SHA-256");
      fail("decrypted with the wrong key");
    } catch (u45a expected) {
    }
  }

  @Test
  public void rsaPssVerify() throws Exception {
    // 2049 bits: emBits is a multiple of 8, so EM has one octet more than emLen
    for (int bits : new int[] { 2048, 2049 }) {
      KeyPair kp = pair("RSA", bits);
      Signature s = Signature.getInstance("RSASSA-PSS");
      // Salt of 32 bytes and trailer field 1, the values passed to the toolkit below.
      s.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
      s.initSign(kp.getPrivate());
      s.update(MSG);
      byte[] sig = s.sign();
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(MSG);
      RsaPaddingEngine v = new RsaPaddingEngine();
      v.ᇁ(rsaKey(kp, false));
      // The toolkit takes the SHA-256 hash of MSG, not MSG itself.
      assertTrue(bits + " bits", v.ᇁ(hash, "SHA-256", sig, true, "SHA-256", 32, false));
      // Flips one bit in the middle of the signature.
      sig[sig.length / 2] ^= 1;
      assertFalse(bits + " bits, tampered", v.ᇁ(hash, "SHA-256", sig, true, "SHA-256", 32, false));
    }
  }

  @Test
  public void ecdsaP256Verify() throws Exception {
    KeyPair kp = pair("EC", null);
    Signature s = Signature.getInstance("SHA256withECDSA");
    s.initSign(kp.getPrivate());
    s.update(MSG);
    byte[] der = s.sign();
    byte[] raw = EcKeyEngine.ᇁ(der, 0);
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(MSG);
    EcKeyEngine v = new EcKeyEngine();
    v.る(ecKey(kp.getPublic()));
    assertTrue(v.る(hash, der));
    // The engine accepts the signature in both the DER form and the 64-byte form.
    assertEquals(64, raw.length);
    assertTrue(v.る(hash, raw));
    // Byte 40 lies in the second 32-byte half.
    raw[40] ^= 1;
    assertFalse(v.る(hash, raw));
    // A changed hash must also fail against the unchanged DER signature.
    hash[0] ^= 1;
    assertFalse(v.る(hash, der));
  }

  @Test
  public void ecdsaPrehashLongerThanOrderSignsAndVerifies() throws Exception {
    // a 64-byte hash on P-256 in the encoded form: verify treats it as sign did
    KeyPair kp = pair("EC", null);
    // SHA-512 gives 64 bytes, twice the 32-byte order of P-256.
    byte[] hash = MessageDigest.getInstance("SHA-512").digest(MSG);
    CurveKey key = ecKey(kp.getPublic());
    // The private scalar is copied into the same CurveKey, so this key both signs and verifies.
    key.ᇁ = CurveKey.ᇁ(CryptoFunctions.ᇁ(((ECPrivateKey) kp.getPrivate()).getS()), 32);
    EcKeyEngine ec = new EcKeyEngine();
    ec.variant = 1;
    ec.prehashFlag = true;
    ec.る(key);
    assertTrue(ec.る(hash, ec.ሂ(hash)));
  }

  @Test
  public void derEncodeKeepsOneByteValuePositive() {
    // SEQUENCE of 7 content bytes: INTEGER 00 80 (4 bytes) and INTEGER 01 (3 bytes).
    assertArrayEquals(new byte[] { 0x30, 7, 2, 2, 0, (byte) 0x80, 2, 1, 1 },
        CryptoFunctions.ᇁ(new byte[] { (byte) 0x80 }, new byte[] { 1 }));
  }

  @Test
  public void dhKeyGenerationReturnsItsValues() throws Exception {
    DiffieHellmanEngine dh = new DiffieHellmanEngine();
    dh.ᇁ = 256;
    DiffieHellmanKeyBytes key = (DiffieHellmanKeyBytes) CryptoFunctions.generateKey(dh, true);
    BigInteger g = new BigInteger(1, key.る);
    // The four returned values must satisfy base^private mod p = public, read as unsigned big
    // integers.
    assertEquals(new BigInteger(1, key.ሂ), g.modPow(new BigInteger(1, key.ᾇ), new BigInteger(1, key.ᇁ)));
  }

  @Test
  public void ecdhP256() throws Exception {
    EcKeyEngine gen = new EcKeyEngine();
    CurveKey own = gen.ᇁ(true);
    KeyPair peer = pair("EC", null);
    byte[] ours = EcKeyEngine.ᇁ(own.ᇁ, ecKey(peer.getPublic()), false);

    // Rebuilds the toolkit's public point as a JCA key, taking the curve parameters from the
    // peer's P-256 key.
    PublicKey ownPub = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
        new ECPoint(new BigInteger(1, own.る), new BigInteger(1, own.ሂ)), ((ECPublicKey) peer.getPublic()).getParams()));
    KeyAgreement ka = KeyAgreement.getInstance("ECDH");
    ka.init(peer.getPrivate());
    ka.doPhase(ownPub, true);
    // The JCA side uses the peer's private key and the toolkit's public key. Both sides must reach
    // the same secret.
    assertArrayEquals(ka.generateSecret(), ours);
  }
}
