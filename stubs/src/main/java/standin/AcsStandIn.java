package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an ACS (and its directory server), for the example and the tests; not part of the SDK. A small HTTP
 * server on loopback, on a port chosen at run time. It makes its own CA, a signing certificate and a DS key pair,
 * issues the acsSignedContent, derives the session key as the SDK does, decrypts each CReq, checks the entry against
 * the answer it was given, and answers a CRes (the challenge screen, or the end with status Y or N) or an error
 * message. It computes every answer; nothing is canned. Crypto through the JDK.
 */
public final class AcsStandIn implements AutoCloseable {
    static final SecureRandom RANDOM = new SecureRandom();
    static final String[] TYPES = {"text", "single", "multi", "oob", "html"};
    static final byte[] SHA256_RSA = der(0x30, new byte[] {6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 13, 1, 1, 11, 5, 0});

    /** The ACS transaction id, for the ChallengeParameters. */
    public final String transactionId = UUID.randomUUID().toString();
    /** The DS CA certificate (PEM), which signed the ACS's signing certificate. */
    public final String caPem;
    /** The DS public key (base64 DER) and its private key. */
    public final String dsPublicKey;
    public final PrivateKey dsPrivateKey;
    /** Where the SDK posts its CReqs. */
    public final String url;

    final String uiType;
    final String answer;
    final boolean es256;
    final KeyPair signerKeys;
    final byte[] caCertificate;
    final byte[] signerCertificate;
    final HttpServer server;
    byte[] receiveKey;
    byte[] sendKey;
    int counter;

    /**
     * @param type text, single, multi, oob or html
     * @param answer the entry that passes (select values joined with commas)
     * @param es256 sign the acsSignedContent with ES256 (else PS256)
     */
    public AcsStandIn(String type, String answer, boolean es256) throws Exception {
        this.uiType = String.format("%02d", Arrays.asList(TYPES).indexOf(type) + 1);
        this.answer = answer;
        this.es256 = es256;
        signerKeys = keyPair(es256 ? "EC" : "RSA");
        KeyPair caKeys = keyPair("RSA");
        caCertificate = certificate("Stand-in DS CA", caKeys.getPublic(), "Stand-in DS CA", caKeys.getPrivate());
        signerCertificate = certificate("Stand-in ACS", signerKeys.getPublic(), "Stand-in DS CA", caKeys.getPrivate());
        caPem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(caCertificate) + "\n-----END CERTIFICATE-----\n";
        KeyPair ds = keyPair("RSA");
        dsPublicKey = Base64.getEncoder().encodeToString(ds.getPublic().getEncoded());
        dsPrivateKey = ds.getPrivate();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/challenge", this::serve);
        server.start();
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/challenge";
    }

    /** The acsSignedContent for an SDK's ephemeral key (JWK) and reference number; derives the session keys. */
    public String signedContent(String sdkEphemeralPublicKey, String sdkReferenceNumber) throws Exception {
        KeyPair ephemeral = keyPair("EC");
        byte[] key = concatKdf(ecdh(ephemeral.getPrivate(), fromJwk(new JSONObject(sdkEphemeralPublicKey))), 256, "",
                sdkReferenceNumber.getBytes(StandardCharsets.UTF_8));
        receiveKey = Arrays.copyOf(key, 16);
        sendKey = Arrays.copyOfRange(key, 16, 32);
        JSONObject header = new JSONObject().put("alg", es256 ? "ES256" : "PS256").put("x5c", new JSONArray()
                .put(Base64.getEncoder().encodeToString(signerCertificate)).put(Base64.getEncoder().encodeToString(caCertificate)));
        JSONObject payload = new JSONObject().put("acsURL", url).put("acsEphemPubKey", jwk((ECPublicKey) ephemeral.getPublic()))
                .put("sdkEphemPubKey", new JSONObject(sdkEphemeralPublicKey));
        String signed = b64u(header.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64u(payload.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64u(sign(signed.getBytes(StandardCharsets.US_ASCII)));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    void serve(HttpExchange exchange) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        byte[] reply;
        try {
            reply = answer(body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The answer to one CReq (a JWE): a CRes or an error message, as JWE; plain JSON when the CReq can't be read. */
    synchronized String answer(String jwe) throws Exception {
        JSONObject creq;
        try {
            creq = new JSONObject(new String(decrypt(jwe, new SecretKeySpec(receiveKey, "AES")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error(new JSONObject(), "302", "Data could not be decrypted", "CReq").toString();
        }
        JSONObject reply;
        if (!transactionId.equals(creq.optString("acsTransID"))) {
            reply = error(creq, "203", "Data element not in the required format or value is invalid", "acsTransID");
        } else if (creq.has("challengeCancel")) {
            reply = cres(creq).put("challengeCompletionInd", "Y").put("transStatus", "N");
        } else if (creq.has("challengeDataEntry") || creq.has("challengeHTMLDataEntry") || creq.has("oobContinue")) {
            reply = cres(creq).put("challengeCompletionInd", "Y").put("transStatus", passes(creq) ? "Y" : "N");
        } else {
            reply = screen(cres(creq).put("challengeCompletionInd", "N").put("acsUiType", uiType));
        }
        byte[] iv = random(12);
        JSONObject header = new JSONObject().put("alg", "dir").put("enc", "A128GCM").put("kid", transactionId);
        String head = b64u(header.toString().getBytes(StandardCharsets.UTF_8));
        byte[] out = gcm(Cipher.ENCRYPT_MODE, sendKey, iv, head, reply.toString().getBytes(StandardCharsets.UTF_8));
        return head + ".." + b64u(iv) + "." + b64u(Arrays.copyOf(out, out.length - 16)) + "." + b64u(Arrays.copyOfRange(out, out.length - 16, out.length));
    }

    /** Does the entry match the answer? Select values compare as sets; an out-of-band continue passes. */
    boolean passes(JSONObject creq) {
        switch (uiType) {
            case "03":
                return new TreeSet<>(Arrays.asList(creq.optString("challengeDataEntry").split(","))).equals(new TreeSet<>(Arrays.asList(answer.split(","))));
            case "04":
                return creq.optBoolean("oobContinue");
            case "05":
                return ("code=" + answer).equals(creq.optString("challengeHTMLDataEntry"));
            default:
                return answer.equals(creq.optString("challengeDataEntry"));
        }
    }

    JSONObject cres(JSONObject creq) throws Exception {
        return new JSONObject().put("messageType", "CRes").put("messageVersion", creq.optString("messageVersion"))
                .put("threeDSServerTransID", creq.optString("threeDSServerTransID")).put("acsTransID", transactionId)
                .put("sdkTransID", creq.optString("sdkTransID")).put("acsCounterAtoS", String.format("%03d", counter++));
    }

    /** The texts and data of the challenge screen for the UI type. */
    JSONObject screen(JSONObject cres) throws Exception {
        cres.put("challengeInfoHeader", "Purchase authentication");
        if (uiType.equals("02") || uiType.equals("03")) {
            JSONArray options = new JSONArray();
            for (int i = 1; i <= 4; i++) {
                options.put(new JSONObject().put(String.valueOf(i), "Option " + i));
            }
            cres.put("challengeSelectInfo", options).put("challengeInfoText", uiType.equals("02") ? "Choose one option" : "Choose the options that apply");
        } else if (uiType.equals("04")) {
            cres.put("challengeInfoText", "Confirm the purchase in your banking app, then continue").put("oobContinueLabel", "Continue");
        } else if (uiType.equals("05")) {
            String html = "<html><body><form action=\"" + url + "\" method=\"post\"><p>Enter the code</p>"
                    + "<input name=\"code\"><input type=\"submit\" value=\"Submit\"></form></body></html>";
            cres.put("acsHTML", b64u(html.getBytes(StandardCharsets.UTF_8)));
        } else {
            cres.put("challengeInfoText", "Enter the code that was sent to your phone").put("challengeInfoLabel", "Code");
        }
        return cres.put("submitAuthenticationLabel", "Submit");
    }

    JSONObject error(JSONObject creq, String code, String description, String detail) throws Exception {
        return new JSONObject().put("messageType", "Erro").put("messageVersion", creq.optString("messageVersion", "2.1.0"))
                .put("acsTransID", transactionId).put("sdkTransID", creq.optString("sdkTransID")).put("errorComponent", "A")
                .put("errorCode", code).put("errorDescription", description).put("errorDetail", detail).put("errorMessageType", "CReq");
    }

    /** Decrypts a compact JWE (dir, RSA-OAEP-256 or ECDH-ES; A128GCM) with the given key. */
    public static byte[] decrypt(String jwe, Key key) throws Exception {
        String[] p = jwe.trim().split("\\.", -1);
        JSONObject header = new JSONObject(new String(b64d(p[0]), StandardCharsets.UTF_8));
        byte[] cek;
        if (key instanceof SecretKey) {
            cek = key.getEncoded();
        } else if (header.getString("alg").equals("RSA-OAEP-256")) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            cek = rsa.doFinal(b64d(p[1]));
        } else {
            cek = concatKdf(ecdh((PrivateKey) key, fromJwk(header.getJSONObject("epk"))), 128, "A128GCM", new byte[0]);
        }
        byte[] data = b64d(p[3]), tag = b64d(p[4]);
        byte[] both = Arrays.copyOf(data, data.length + tag.length);
        System.arraycopy(tag, 0, both, data.length, tag.length);
        return gcm(Cipher.DECRYPT_MODE, cek, b64d(p[2]), p[0], both);
    }

    static byte[] gcm(int mode, byte[] key, byte[] iv, String aad, byte[] data) throws Exception {
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        aes.updateAAD(aad.getBytes(StandardCharsets.US_ASCII));
        return aes.doFinal(data);
    }

    /** Concat KDF over SHA-256 (one round: at most 256 bits); PartyUInfo is empty. */
    static byte[] concatKdf(byte[] z, int bits, String algorithm, byte[] partyV) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] alg = algorithm.getBytes(StandardCharsets.UTF_8);
        sha.update(int32(1));
        sha.update(z);
        sha.update(int32(alg.length));
        sha.update(alg);
        sha.update(int32(0));
        sha.update(int32(partyV.length));
        sha.update(partyV);
        sha.update(int32(bits));
        // The Concat KDF used by JWA runs more rounds, with counter 2, 3 and so on, when more than
        // 256 bits are asked for. Here only one round runs, and Arrays.copyOf pads a longer
        // request with zero bytes.
        return Arrays.copyOf(sha.digest(), bits / 8);
    }

    static byte[] int32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    static byte[] ecdh(PrivateKey own, PublicKey other) throws Exception {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(own);
        ka.doPhase(other, true);
        return ka.generateSecret();
    }

    byte[] sign(byte[] data) throws Exception {
        Signature signer;
        if (es256) {
            signer = Signature.getInstance("SHA256withECDSA");
        } else {
            signer = Signature.getInstance("RSASSA-PSS");
            signer.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        }
        signer.initSign(signerKeys.getPrivate());
        signer.update(data);
        byte[] sig = signer.sign();
        if (!es256) {
            return sig;
        }
        // DER SEQUENCE { INTEGER r, INTEGER s } to the 64-byte R|S of JWS
        int rLen = sig[3], sAt = 4 + rLen + 2;
        return concatUnsigned(Arrays.copyOfRange(sig, 4, 4 + rLen), Arrays.copyOfRange(sig, sAt, sAt + sig[sAt - 1]));
    }

    static byte[] concatUnsigned(byte[] r, byte[] s) {
        byte[] out = new byte[64];
        byte[] rb = unsigned32(new BigInteger(1, r)), sb = unsigned32(new BigInteger(1, s));
        System.arraycopy(rb, 0, out, 0, 32);
        System.arraycopy(sb, 0, out, 32, 32);
        return out;
    }

    static byte[] unsigned32(BigInteger v) {
        byte[] b = v.toByteArray(), out = new byte[32];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    static JSONObject jwk(ECPublicKey key) throws Exception {
        return new JSONObject().put("kty", "EC").put("crv", "P-256")
                .put("x", b64u(unsigned32(key.getW().getAffineX()))).put("y", b64u(unsigned32(key.getW().getAffineY())));
    }

    static PublicKey fromJwk(JSONObject jwk) throws Exception {
        ECPublicKey any = (ECPublicKey) keyPair("EC").getPublic();
        ECPoint w = new ECPoint(new BigInteger(1, b64d(jwk.getString("x"))), new BigInteger(1, b64d(jwk.getString("y"))));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, any.getParams()));
    }

    static KeyPair keyPair(String algorithm) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            if (algorithm.equals("EC")) {
                generator.initialize(new ECGenParameterSpec("secp256r1"));
            } else {
                generator.initialize(2048);
            }
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An X.509 v1 certificate, valid from a day ago for a year, signed with SHA256withRSA; DER written here. */
    static byte[] certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 365 * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(2, new BigInteger(63, RANDOM).toByteArray()), SHA256_RSA, name(issuer), validity, name(subject), key.getEncoded());
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(issuerKey);
        signer.update(tbs);
        byte[] sig = signer.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return der(0x30, tbs, SHA256_RSA, der(3, bits));
    }

    /** A Name with one common name. */
    static byte[] name(String commonName) {
        return der(0x30, der(0x31, der(0x30, new byte[] {6, 3, 0x55, 4, 3}, der(0x0c, commonName.getBytes(StandardCharsets.UTF_8)))));
    }

    /** One DER element: tag, length, and the parts as its content. */
    static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] p : parts) content.write(p, 0, p.length);
        int n = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) {
            out.write(n);
        } else if (n < 256) {
            out.write(0x81);
            out.write(n);
        } else {
            out.write(0x82);
            out.write(n >> 8);
            out.write(n);
        }
        out.write(content.toByteArray(), 0, n);
        return out.toByteArray();
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String b64u(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    static byte[] b64d(String text) {
        return Base64.getUrlDecoder().decode(text);
    }
}
