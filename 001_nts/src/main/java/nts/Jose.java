package nts;

import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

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

    /** AES-GCM with a 128-bit tag; encrypting returns ciphertext and tag together. */
    static byte[] gcm(boolean encrypt, byte[] key, byte[] iv, byte[] aad, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        cipher.updateAAD(aad);
        return cipher.doFinal(data);
    }

    /** RSA-OAEP with SHA-256 and MGF1-SHA-256. */
    static byte[] rsaOaep256(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cipher.doFinal(data);
    }

    /** A new EC P-256 key pair. */
    static KeyPair ecKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /** The ECDH shared secret. */
    static byte[] ecdh(PrivateKey own, PublicKey other) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(other, true);
        return agreement.generateSecret();
    }

    /** Verifies a JWS signature: PS256 or ES256 (the raw R|S form). */
    static boolean verify(PublicKey key, String alg, byte[] data, byte[] sig) throws GeneralSecurityException {
        Signature verifier;
        if ("PS256".equals(alg)) {
            verifier = Signature.getInstance("RSASSA-PSS");
            verifier.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        } else if ("ES256".equals(alg) && sig.length == 64) {
            verifier = Signature.getInstance("SHA256withECDSA");
            sig = derSignature(sig);
        } else {
            return false;
        }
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

    /** The certificates of a PEM text (several joined) or of one DER certificate. */
    static List<X509Certificate> certificates(byte[] encoded) throws CertificateException {
        List<X509Certificate> list = new ArrayList<>();
        for (Object c : CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(encoded))) {
            list.add((X509Certificate) c);
        }
        return list;
    }

    /** Does the chain (leaf first) end at one of the CAs: each certificate signed by the next, the last by a CA? */
    static boolean chainsTo(List<X509Certificate> chain, List<X509Certificate> cas) {
        try {
            for (int i = 0; i + 1 < chain.size(); i++) {
                chain.get(i).verify(chain.get(i + 1).getPublicKey());
            }
        } catch (GeneralSecurityException e) {
            return false;
        }
        X509Certificate last = chain.get(chain.size() - 1);
        for (X509Certificate ca : cas) {
            try {
                last.verify(ca.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                // not this CA
            }
        }
        return false;
    }

    /** A public key from PEM or base64 DER of a certificate or of a SubjectPublicKeyInfo. */
    static PublicKey publicKey(String text) throws GeneralSecurityException {
        byte[] der = Base64.decode(text.replaceAll("-----[^-]*-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        try {
            return certificates(der).get(0).getPublicKey();
        } catch (CertificateException | IndexOutOfBoundsException notCertificate) {
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            } catch (InvalidKeySpecException notRsa) {
                return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(der));
            }
        }
    }

    /** The EC P-256 domain parameters. */
    static ECParameterSpec p256() throws GeneralSecurityException {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        return parameters.getParameterSpec(ECParameterSpec.class);
    }

    static JSONObject jwk(ECPublicKey key) throws Exception {
        return new JSONObject().put("kty", "EC").put("crv", "P-256")
                .put("x", b64u(unsigned32(key.getW().getAffineX()))).put("y", b64u(unsigned32(key.getW().getAffineY())));
    }

    static byte[] unsigned32(BigInteger v) {
        byte[] b = v.toByteArray();
        return b.length == 32 ? b : Arrays.copyOfRange(b, b.length - 32, b.length);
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
