package nts;

import android.util.Base64;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/** The JOSE steps of the SDK (JWE, JWS, JWK) and the crypto each one rests on, one small method per step. */
public final class Jose {
    static final SecureRandom RANDOM = new SecureRandom();

    static String b64u(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    static byte[] unb64u(String text) {
        return Base64.decode(text, Base64.URL_SAFE);
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** SHA-256 through the toolkit's digest. */
    static byte[] sha256(byte[] data) {
        Sha256 digest = new Sha256();
        digest.ሂ(data, 0, data.length);
        return digest.ሂ();
    }

    /** Concat KDF (NIST SP 800-56A, as JWA uses it) over SHA-256, for keys of at most 256 bits. */
    static byte[] concatKdf(byte[] z, int bits, String algorithm, byte[] partyU, byte[] partyV) {
        byte[] alg = utf8(algorithm);
        byte[] input = concat(int32(1), z, int32(alg.length), alg, int32(partyU.length), partyU,
                int32(partyV.length), partyV, int32(bits));
        return Arrays.copyOf(sha256(input), bits / 8);
    }

    static byte[] int32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        n = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, n, p.length);
            n += p.length;
        }
        return out;
    }

    /** AES-GCM with a 128-bit tag, through the toolkit's GcmMode; ciphertext and tag go together. */
    static byte[] gcm(boolean encrypt, byte[] key, byte[] iv, byte[] aad, byte[] data) throws u45a {
        return encrypt ? GcmMode.encrypt(key, iv, aad, data) : GcmMode.decrypt(key, iv, aad, data);
    }

    /**
     * RSA-OAEP with SHA-256 and MGF1-SHA-256, through the platform: the toolkit's engine (u1e94) draws its seed from
     * the toolkit's random source, which picks its provider by a hidden name.
     */
    static byte[] rsaOaep256(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cipher.doFinal(data);
    }

    /** A new EC P-256 key pair, on the toolkit's P-256 domain parameters. */
    static KeyPair ecKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(p256());
        return generator.generateKeyPair();
    }

    /** The ECDH shared secret, through the platform (the toolkit's EC key class hands on to it as well). */
    static byte[] ecdh(PrivateKey own, PublicKey other) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(other, true);
        return agreement.generateSecret();
    }

    /**
     * Verifies a JWS signature: PS256 through the toolkit's RSA engine; ES256 (the raw R|S form) through the platform,
     * as the toolkit has no P-256 arithmetic of its own.
     */
    static boolean verify(PublicKey key, String alg, byte[] data, byte[] sig) throws GeneralSecurityException {
        if ("PS256".equals(alg) && key instanceof RSAPublicKey) {
            u1e94 rsa = new u1e94();
            rsa.modulus = ((RSAPublicKey) key).getModulus();
            rsa.publicExponent = ((RSAPublicKey) key).getPublicExponent();
            try {
                return rsa.ᇁ(sha256(data), "SHA-256", sig, true, "SHA-256", 32, false);
            } catch (u45a e) {
                return false;
            }
        }
        if (!"ES256".equals(alg) || sig.length != 64) {
            return false;
        }
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        sig = derSignature(sig);
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(sig);
    }

    /** R|S of 32 bytes each as the DER SEQUENCE of two INTEGERs that JCA verifies. */
    static byte[] derSignature(byte[] rs) {
        byte[] r = new BigInteger(1, Arrays.copyOfRange(rs, 0, 32)).toByteArray();
        byte[] s = new BigInteger(1, Arrays.copyOfRange(rs, 32, 64)).toByteArray();
        return concat(new byte[] {0x30, (byte) (r.length + s.length + 4), 2, (byte) r.length}, r, new byte[] {2, (byte) s.length}, s);
    }

    /** A public key from PEM or base64 DER of a certificate or of a SubjectPublicKeyInfo (the toolkit's ASN.1 reader). */
    static PublicKey publicKey(String text) {
        return u2cbc.publicKey(text);
    }

    /** The EC P-256 domain parameters. */
    static ECParameterSpec p256() {
        return EcParameters.getCurve(0);
    }

    static JSONObject jwk(ECPublicKey key) throws Exception {
        return new JSONObject().put("kty", "EC").put("crv", "P-256")
                .put("x", b64u(unsigned32(key.getW().getAffineX()))).put("y", b64u(unsigned32(key.getW().getAffineY())));
    }

    /** A coordinate as 32 big-endian bytes. */
    static byte[] unsigned32(BigInteger v) {
        byte[] b = v.toByteArray(), out = new byte[32];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    static PublicKey fromJwk(JSONObject jwk) throws Exception {
        ECPoint w = new ECPoint(new BigInteger(1, unb64u(jwk.getString("x"))), new BigInteger(1, unb64u(jwk.getString("y"))));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, p256()));
    }

    /** Compact JWE with A128GCM content encryption: header.encryptedKey.iv.ciphertext.tag */
    static String encrypt(JSONObject header, byte[] encryptedKey, byte[] cek, byte[] plaintext) throws Exception {
        String head = b64u(utf8(header.toString()));
        byte[] iv = random(12);
        byte[] out = gcm(true, cek, iv, utf8(head), plaintext);
        return head + "." + b64u(encryptedKey) + "." + b64u(iv) + "." + b64u(Arrays.copyOf(out, out.length - 16))
                + "." + b64u(Arrays.copyOfRange(out, out.length - 16, out.length));
    }

    /** Decrypts a compact JWE whose content key is given (alg "dir"). */
    static byte[] decrypt(String jwe, byte[] cek) throws Exception {
        String[] p = jwe.trim().split("\\.", -1);
        return gcm(false, cek, unb64u(p[2]), utf8(p[0]), concat(unb64u(p[3]), unb64u(p[4])));
    }

    /** The device data as a JWE to the DS key: RSA-OAEP-256 for an RSA key, ECDH-ES for an EC key; A128GCM. */
    static String encryptTo(Key dsKey, byte[] plaintext) throws Exception {
        JSONObject header = new JSONObject().put("enc", "A128GCM");
        if (dsKey instanceof RSAPublicKey) {
            byte[] cek = random(16);
            return encrypt(header.put("alg", "RSA-OAEP-256"), rsaOaep256((PublicKey) dsKey, cek), cek, plaintext);
        }
        KeyPair ephemeral = ecKeyPair();
        byte[] cek = concatKdf(ecdh(ephemeral.getPrivate(), (PublicKey) dsKey), 128, "A128GCM", new byte[0], new byte[0]);
        header.put("alg", "ECDH-ES").put("epk", jwk((ECPublicKey) ephemeral.getPublic()));
        return encrypt(header, new byte[0], cek, plaintext);
    }
}
