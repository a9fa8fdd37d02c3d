package nts;

import android.util.Base64;

import org.json.JSONObject;

import java.security.Key;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/** The JOSE steps of the SDK (JWE, JWS, JWK) and the crypto each one rests on, one small method per step. */
public final class Jose {
    static String b64u(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    static byte[] unb64u(String text) {
        return Base64.decode(text, Base64.URL_SAFE);
    }

    static byte[] utf8(String text) {
        return StringUtil.ᵏ(text);
    }

    static String hex(byte[] data) {
        TextBuffer out = new TextBuffer();
        u308b.ᇁ(data, data.length, out);
        return out.ᇁ();
    }

    static byte[] random(int n) {
        return CryptoFunctions.る(n);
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

    /** The toolkit's RSA engine for a public key. */
    static RsaPaddingEngine rsa(RSAPublicKey key) {
        RsaPaddingEngine rsa = new RsaPaddingEngine();
        rsa.modulus = key.getModulus();
        rsa.publicExponent = key.getPublicExponent();
        return rsa;
    }

    /** A new EC P-256 key pair (d in ᇁ, x in る, y in ሂ), through the toolkit's EC engine. */
    static CurveKey ecKeyPair() throws u45a {
        return new EcKeyEngine().ᇁ(true);
    }

    /** The ECDH shared secret (the x coordinate), through the toolkit's EC engine. */
    static byte[] ecdh(CurveKey own, CurveKey other) throws u45a {
        return EcKeyEngine.ᇁ(own.ᇁ, other, false);
    }

    /** Verifies a JWS signature, PS256 or ES256 (the raw R|S form), through the toolkit's RSA and EC engines. */
    static boolean verify(PublicKey key, String alg, byte[] data, byte[] sig) throws u45a {
        if ("PS256".equals(alg) && key instanceof RSAPublicKey) {
            try {
                return rsa((RSAPublicKey) key).ᇁ(sha256(data), "SHA-256", sig, true, "SHA-256", 32, false);
            } catch (u45a e) {
                return false;
            }
        }
        if (!"ES256".equals(alg) || sig.length != 64) {
            return false;
        }
        EcKeyEngine ec = new EcKeyEngine();
        ec.る(ecKey((ECPublicKey) key));
        return ec.る(sha256(data), sig);
    }

    /** A toolkit EC P-256 public key (type 0, the default) from its coordinates, each made 32 bytes. */
    static CurveKey ecKey(byte[] x, byte[] y) {
        CurveKey key = new CurveKey();
        key.る = CurveKey.ᇁ(x, 32);
        key.ሂ = CurveKey.ᇁ(y, 32);
        return key;
    }

    static CurveKey ecKey(ECPublicKey key) {
        return ecKey(CryptoFunctions.ᇁ(key.getW().getAffineX()), CryptoFunctions.ᇁ(key.getW().getAffineY()));
    }

    static JSONObject jwk(CurveKey key) throws Exception {
        return new JSONObject().put("kty", "EC").put("crv", "P-256").put("x", b64u(key.る)).put("y", b64u(key.ሂ));
    }

    static CurveKey fromJwk(JSONObject jwk) throws Exception {
        return ecKey(unb64u(jwk.getString("x")), unb64u(jwk.getString("y")));
    }

    /** Compact JWE with A128GCM content encryption: header.encryptedKey.iv.ciphertext.tag */
    static String encrypt(JSONObject header, byte[] encryptedKey, byte[] cek, byte[] plaintext) throws Exception {
        String head = b64u(utf8(header.toString()));
        byte[] iv = random(12);
        byte[] out = GcmMode.encrypt(cek, iv, utf8(head), plaintext);
        return head + "." + b64u(encryptedKey) + "." + b64u(iv) + "." + b64u(Arrays.copyOf(out, out.length - 16))
                + "." + b64u(Arrays.copyOfRange(out, out.length - 16, out.length));
    }

    /** Decrypts a compact JWE whose content key is given (alg "dir"). */
    static byte[] decrypt(String jwe, byte[] cek) throws Exception {
        String[] p = jwe.trim().split("\\.", -1);
        return GcmMode.decrypt(cek, unb64u(p[2]), utf8(p[0]), concat(unb64u(p[3]), unb64u(p[4])));
    }

    /** The device data as a JWE to the DS key: RSA-OAEP-256 for an RSA key, ECDH-ES for an EC key; A128GCM. */
    static String encryptTo(Key dsKey, byte[] plaintext) throws Exception {
        JSONObject header = new JSONObject().put("enc", "A128GCM");
        if (dsKey instanceof RSAPublicKey) {
            byte[] cek = random(16); // RSA-OAEP with SHA-256 and MGF1-SHA-256
            return encrypt(header.put("alg", "RSA-OAEP-256"), rsa((RSAPublicKey) dsKey).ᇁ(cek, true, null, "SHA-256", "SHA-256"), cek, plaintext);
        }
        CurveKey ephemeral = ecKeyPair();
        byte[] cek = concatKdf(ecdh(ephemeral, ecKey((ECPublicKey) dsKey)), 128, "A128GCM", new byte[0], new byte[0]);
        header.put("alg", "ECDH-ES").put("epk", jwk(ephemeral));
        return encrypt(header, new byte[0], cek, plaintext);
    }
}
