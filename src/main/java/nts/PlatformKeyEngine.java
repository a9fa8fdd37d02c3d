package nts;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/** Public-key engine on the platform's JCA: RSA, DSA and EC keys, signatures, RSA encryption and ECDH. */
public class PlatformKeyEngine extends PublicKeyEngine {
  /** Signature algorithm: RSA, DSA or ECDSA. */
  public String ሂ = "RSA";
  public PrivateKey ᾇ;
  public PublicKey ʯ;
  public Signature ン;
  /** Key type of an EC key (as CurveKey.ದ). */
  public int ᵏ;
  /** ECDSA output form: 0 raw r || s, otherwise DER. */
  public int ભ;

  public PlatformKeyEngine() {
    ᇁ = 2048;
  }

  static BigInteger num(byte[] b) {
    return new BigInteger(1, b);
  }

  static byte[] bytes(BigInteger v) {
    return CryptoFunctions.ᇁ(v);
  }

  boolean ec() {
    return ሂ.equals("ECDSA");
  }

  /** Exports the key, generating a key pair of size ᇁ (or curve ᵏ) first when none is set. */
  public Object ᇁ(boolean withPrivate) throws u45a {
    try {
      if (ʯ == null) {
        KeyPairGenerator g = KeyPairGenerator.getInstance(ec() ? "EC" : ሂ);
        if (ec()) {
          g.initialize(EcParameters.loadCurve(ᵏ));
        } else {
          g.initialize(ᇁ);
        }
        KeyPair kp = g.generateKeyPair();
        ᾇ = kp.getPrivate();
        ʯ = kp.getPublic();
      }
      if (ʯ instanceof RSAPublicKey) {
        RsaKeyBytes k = new RsaKeyBytes();
        k.る = bytes(((RSAPublicKey) ʯ).getModulus());
        k.ᇁ = bytes(((RSAPublicKey) ʯ).getPublicExponent());
        if (withPrivate && ᾇ instanceof RSAPrivateCrtKey) {
          RSAPrivateCrtKey p = (RSAPrivateCrtKey) ᾇ;
          k.ᵏ = bytes(p.getPrivateExponent());
          k.ሂ = bytes(p.getPrimeP());
          k.ᾇ = bytes(p.getPrimeQ());
          k.ʯ = bytes(p.getPrimeExponentP());
          k.ン = bytes(p.getPrimeExponentQ());
          k.ದ = bytes(p.getCrtCoefficient());
        }
        return k;
      }
      if (ʯ instanceof DSAPublicKey) {
        DSAParams s = ((DSAPublicKey) ʯ).getParams();
        DsaKeyBytes k = new DsaKeyBytes();
        k.ᇁ = bytes(s.getP());
        k.る = bytes(s.getQ());
        k.ሂ = bytes(s.getG());
        k.ᾇ = bytes(((DSAPublicKey) ʯ).getY());
        k.ʯ = withPrivate ? bytes(((DSAPrivateKey) ᾇ).getX()) : null;
        return k;
      }
      CurveKey k = new CurveKey();
      k.ದ = ᵏ;
      ECPoint w = ((ECPublicKey) ʯ).getW();
      int len = (k.ʯ() + 7) / 8;
      k.る = CurveKey.ᇁ(bytes(w.getAffineX()), len);
      k.ሂ = CurveKey.ᇁ(bytes(w.getAffineY()), len);
      k.ᇁ = withPrivate ? bytes(((ECPrivateKey) ᾇ).getS()) : null;
      return k;
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  /** Sets the key: a RsaKeyBytes (RSA), DsaKeyBytes (DSA) or CurveKey (EC); either half may be missing. */
  public void る(Object key) throws u45a {
    try {
      if (key instanceof RsaKeyBytes) {
        RsaKeyBytes k = (RsaKeyBytes) key;
        KeyFactory f = KeyFactory.getInstance(ሂ = "RSA");
        ʯ = k.ᇁ == null ? null : f.generatePublic(new RSAPublicKeySpec(num(k.る), num(k.ᇁ)));
        ᾇ = k.ᵏ == null ? null : f.generatePrivate(new RSAPrivateKeySpec(num(k.る), num(k.ᵏ)));
      } else if (key instanceof DsaKeyBytes) {
        DsaKeyBytes k = (DsaKeyBytes) key;
        KeyFactory f = KeyFactory.getInstance(ሂ = "DSA");
        ʯ = k.ᾇ == null ? null : f.generatePublic(new DSAPublicKeySpec(num(k.ᾇ), num(k.ᇁ), num(k.る), num(k.ሂ)));
        ᾇ = k.ʯ == null ? null : f.generatePrivate(new DSAPrivateKeySpec(num(k.ʯ), num(k.ᇁ), num(k.る), num(k.ሂ)));
      } else {
        CurveKey k = (CurveKey) key;
        ሂ = "ECDSA";
        ᵏ = k.ದ;
        ECParameterSpec s = EcParameters.loadCurve(ᵏ);
        KeyFactory f = KeyFactory.getInstance("EC");
        ʯ = k.る == null ? null : f.generatePublic(new ECPublicKeySpec(new ECPoint(num(k.る), num(k.ሂ)), s));
        ᾇ = k.ᇁ == null ? null : f.generatePrivate(new ECPrivateKeySpec(num(k.ᇁ), s));
      }
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  /** Starts a signature (sign) or a verification with the hash name, as RSA-PSS when pss is set. */
  public void ᇁ(String hash, boolean sign, boolean pss, int saltLen) throws u45a {
    try {
      if (pss) {
        ン = Signature.getInstance("RSASSA-PSS");
        int len = saltLen >= 0 ? saltLen : CryptoFunctions.る(CryptoFunctions.ሂ(hash)) / 8;
        ン.setParameter(new PSSParameterSpec(hash, "MGF1", new MGF1ParameterSpec(hash), len, 1));
      } else {
        ン = Signature.getInstance((hash == null ? "NONE" : hash.replace("-", "")) + "with" + ሂ);
      }
      if (sign) {
        ン.initSign(ᾇ);
      } else {
        ン.initVerify(ʯ);
      }
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  public void ᇁ(byte[] b, int off, int len) throws u45a {
    try {
      ン.update(b, off, len);
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  public byte[] ᇁ() throws u45a {
    try {
      return ン.sign();
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  public boolean ᇁ(byte[] sig) throws u45a {
    try {
      return ン.verify(sig);
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  /** What precedes the hash in an RSA signature without its own digest: the DigestInfo prefix. */
  public byte[] ᇁ(String hash) throws u45a {
    return RsaPaddingEngine.ᇁ(hash);
  }

  /** Verifies a signature over a hash; raw gives an EC or DSA signature as r || s instead of DER. */
  public boolean ᇁ(byte[] hash, String hashName, byte[] sig, boolean raw) throws u45a {
    ᇁ(null, false, false, -1);
    if (ሂ.equals("RSA")) {
      byte[] prefix = ᇁ(hashName);
      ᇁ(prefix, 0, prefix.length);
    }
    ᇁ(hash, 0, hash.length);
    return ᇁ(raw && !ሂ.equals("RSA") ? EcKeyEngine.reassemble(sig) : sig);
  }

  public byte[] る(byte[] data, boolean oaep, byte[] label, Object hash, String mgf1) throws u45a {
    return rsa(Cipher.DECRYPT_MODE, ᾇ, data, oaep, label, hash, mgf1);
  }

  public byte[] ᇁ(byte[] data, boolean oaep, byte[] label, Object hash, String mgf1) throws u45a {
    return rsa(Cipher.ENCRYPT_MODE, ʯ, data, oaep, label, hash, mgf1);
  }

  static byte[] rsa(int mode, Key key, byte[] data, boolean oaep, byte[] label, Object hash, String mgf1)
      throws u45a {
    try {
      Cipher c = Cipher.getInstance(oaep ? "RSA/ECB/OAEPPadding" : "RSA/ECB/PKCS1Padding");
      if (oaep) {
        String h = hash == null ? "SHA-1" : hash.toString();
        c.init(mode, key, new OAEPParameterSpec(h, "MGF1", new MGF1ParameterSpec(mgf1 == null ? h : mgf1),
            label == null ? PSource.PSpecified.DEFAULT : new PSource.PSpecified(label)));
      } else {
        c.init(mode, key);
      }
      return c.doFinal(data);
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }

  /**
   * ECDH shared secret (the x coordinate) of own's private and peer's public key, with the named JCA
   * provider or the default one. Cofactor ECDH, raw output and a key derivation are not offered by the
   * platform: callers pass false, false and null.
   */
  public static byte[] ᇁ(CurveKey own, CurveKey peer, String provider, boolean cofactor, boolean raw, String kdf)
      throws u45a {
    PlatformKeyEngine a = new PlatformKeyEngine(), b = new PlatformKeyEngine();
    a.る(own);
    b.る(peer);
    try {
      KeyAgreement ka = provider == null ? KeyAgreement.getInstance("ECDH") : KeyAgreement.getInstance("ECDH", provider);
      ka.init(a.ᾇ);
      ka.doPhase(b.ʯ, true);
      return ka.generateSecret();
    } catch (GeneralSecurityException e) {
      throw new u45a(e.getMessage());
    }
  }
}
