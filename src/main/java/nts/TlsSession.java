package nts;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;

/** A TLS session: version, randoms, secrets, cipher states, keys, and the PRF, transcript hash and signatures. */
public class TlsSession {
	/** Read and write cipher states. */
	public TlsCipherState ᥝ = new TlsCipherState(), Ȱ = new TlsCipherState();
	/** Session id, master secret, server random, client random, pre-shared key, certificate request context, cookie. */
	public byte[] ʯ, ン, ᵏ, ದ, क़, ޝ, ᤌ;
	/** 1.3 application keys and IVs: client key, client IV, server key, server IV. */
	public byte[] ᒢ, ӓ, ᅥ, ᦅ;
	/** Peer and local certificates. */
	public ParsedCertificate ભ, ⶵ;
	/** Negotiated version and hello version. */
	public short ሂ, ᾇ;
	/** Client side; hello retry request seen; certificate requested. */
	public boolean ᇁ, ぞ, る;
	/** Group asked for by a hello retry request; hash of RSA signatures (1 SHA-256, 2 SHA-384, else SHA-1);
	 * own and peer signature schemes (1.3). */
	public int Ί, ట, ጊ, Ṑ;
	/** Key exchange. */
	public DiffieHellmanExchange Ⲱ;
	/** Temporary RSA key of an export key exchange. */
	RsaKeyBytes rsaKey;
	/** Hash of the transcript and the PRF (0: MD5 and SHA-1 together). */
	int hash;
	static RsaKeyBytes exportKey;

	/** TLS 1.2? */
	public boolean ʯ() {
		return ሂ == 771;
	}

	/** TLS 1.3? */
	public boolean ン() {
		return る(ሂ);
	}

	/** SSL 3.0? */
	public boolean ሂ() {
		return ሂ == 768;
	}

	/** TLS 1.0 or later? */
	public boolean ᾇ() {
		return ሂ >= 769;
	}

	/** Does the key exchange use a temporary RSA key (RSA export)? */
	public boolean ದ() {
		return ᥝ.ᇁ != null && ᥝ.ᇁ.ሂ == 2;
	}

	/** Whether a version is TLS 1.3. */
	public static boolean る(short version) {
		return version == 772;
	}

	/** The bytes without a leading zero byte. */
	public static byte[] ሂ(byte[] b) {
		return b.length > 1 && b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
	}

	/** The temporary 512-bit RSA key of export key exchanges, made once. */
	public static synchronized RsaKeyBytes ભ() {
		if (exportKey == null) {
			SecureRandom random = new SecureRandom();
			BigInteger p = BigInteger.probablePrime(256, random), q = BigInteger.probablePrime(256, random);
			BigInteger e = BigInteger.valueOf(65537);
			BigInteger d = e.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
			RsaKeyBytes k = new RsaKeyBytes();
			k.る = p.multiply(q).toByteArray();
			k.ᇁ = e.toByteArray();
			k.ᵏ = d.toByteArray();
			k.ሂ = p.toByteArray();
			k.ᾇ = q.toByteArray();
			k.ʯ = d.mod(p.subtract(BigInteger.ONE)).toByteArray();
			k.ン = d.mod(q.subtract(BigInteger.ONE)).toByteArray();
			k.ದ = q.modInverse(p).toByteArray();
			exportKey = k;
		}
		return exportKey;
	}

	/** Keeps the peer's temporary RSA key. */
	public void ᇁ(RsaKeyBytes key) {
		rsaKey = key;
	}

	/** Takes over the state of a newer session. */
	public void ᇁ(TlsSession s) {
		ᥝ = s.ᥝ;
		Ȱ = s.Ȱ;
		ʯ = s.ʯ;
		ン = s.ン;
		ᵏ = s.ᵏ;
		ದ = s.ದ;
		ሂ = s.ሂ;
		ᾇ = s.ᾇ;
		ભ = s.ભ;
		ⶵ = s.ⶵ;
		Ⲱ = s.Ⲱ;
		ጊ = s.ጊ;
		Ṑ = s.Ṑ;
		hash = s.hash;
	}

	/** Key length in bytes. */
	public int ᇁ() {
		return ᥝ.ᇁ.ᵏ;
	}

	/** Chooses the transcript and PRF hash for the version and suite. */
	public void ᵏ() {
		hash = ン() ? ᥝ.ᇁ.ᾇ : ʯ() ? Math.max(4, ᥝ.ᇁ.ᾇ) : 0;
	}

	/** Hash of the handshake messages. */
	public byte[] ᇁ(byte[] messages) throws u45a {
		return hash == 0 ? TlsConstants.ᇁ(TlsCipherSuite.digest(1).る(messages), TlsCipherSuite.digest(2).る(messages))
			: TlsCipherSuite.digest(hash).る(messages);
	}

	/** The Finished sender: own side (true) or the peer's; SSL 3.0 sender code, else the PRF label. */
	public byte[] ᇁ(boolean own) {
		boolean client = own == ᇁ;
		if (ሂ()) {
			return TlsConstants.b(client ? "CLNT" : "SRVR");
		}
		return TlsConstants.b(client ? "client finished" : "server finished");
	}

	/** Hash of the 1.3 CertificateVerify content over the messages, signed by this side (own) or the peer. */
	public byte[] ᇁ(byte[] messages, boolean own) throws u45a {
		byte[] spaces = new byte[64];
		java.util.Arrays.fill(spaces, (byte) 32);
		byte[] label = TlsConstants.b(own == ᇁ ? "TLS 1.3, client CertificateVerify" : "TLS 1.3, server CertificateVerify");
		byte[] content = TlsConstants.ᇁ(spaces, label, new byte[1], ᇁ(messages));
		return CryptoFunctions.ሂ(TlsConstants.ሂ(own ? ጊ : Ṑ)).る(content);
	}

	/** The PRF with an empty label. */
	public byte[] ᇁ(byte[] secret, byte[] seed, int length) throws u45a {
		return ᇁ(secret, new byte[0], seed, length);
	}

	/** The PRF of the version: SSL 3.0, TLS 1.0/1.1 (MD5 and SHA-1), or TLS 1.2 (the suite's hash). */
	public byte[] ᇁ(byte[] secret, byte[] label, byte[] seed, int length) throws u45a {
		byte[] out = new byte[length];
		seed = TlsConstants.ᇁ(label, seed);
		if (ሂ()) {
			for (int i = 0, done = 0; done < length; i++, done += 16) {
				byte[] letters = new byte[i + 1];
				java.util.Arrays.fill(letters, (byte) ('A' + i));
				byte[] inner = TlsCipherSuite.digest(2).る(TlsConstants.ᇁ(letters, secret, seed));
				byte[] block = TlsCipherSuite.digest(1).る(TlsConstants.ᇁ(secret, inner));
				System.arraycopy(block, 0, out, done, Math.min(16, length - done));
			}
			return out;
		}
		if (hash != 0) {
			return pHash(hash, secret, seed, length);
		}
		int half = (secret.length + 1) / 2;
		byte[] md5 = pHash(1, java.util.Arrays.copyOfRange(secret, 0, half), seed, length);
		byte[] sha = pHash(2, java.util.Arrays.copyOfRange(secret, secret.length - half, secret.length), seed, length);
		for (int i = 0; i < length; i++) {
			out[i] = (byte) (md5[i] ^ sha[i]);
		}
		return out;
	}

	static byte[] pHash(int hash, byte[] secret, byte[] seed, int length) throws u45a {
		DigestEngine mac = TlsCipherSuite.hmac(hash, secret);
		byte[] out = new byte[length];
		byte[] a = seed;
		for (int done = 0; done < length; ) {
			a = TlsCipherSuite.mac(mac, a);
			byte[] block = TlsCipherSuite.mac(mac, TlsConstants.ᇁ(a, seed));
			System.arraycopy(block, 0, out, done, Math.min(block.length, length - done));
			done += block.length;
		}
		return out;
	}

	TlsCipherState clientWrite() {
		return ᇁ ? Ȱ : ᥝ;
	}

	TlsCipherState serverWrite() {
		return ᇁ ? ᥝ : Ȱ;
	}

	/** Sets the client's write key and IV. */
	public void る(byte[] key, byte[] iv) {
		clientWrite().ᇁ.setKey(key, iv);
	}

	/** Sets the server's write key and IV. */
	public void ᾇ(byte[] key, byte[] iv) {
		serverWrite().ᇁ.setKey(key, iv);
	}

	/** Sets the fixed IVs (nonce parts) of the client and the server. */
	public void ᇁ(byte[] clientIv, byte[] serverIv) {
		clientWrite().iv = clientIv;
		serverWrite().iv = serverIv;
	}

	/** Sets the MAC keys (the finished keys in 1.3) of the client and the server. */
	public void ሂ(byte[] clientKey, byte[] serverKey) throws u45a {
		clientWrite().ᇁ.setMacKey(clientKey);
		serverWrite().ᇁ.setMacKey(serverKey);
	}

	/** Whether a signature scheme is RSA-PSS. */
	public boolean ᇁ(int scheme) {
		return (scheme & 0xFF00) == 0x0800 && scheme != 0x0807 && scheme != 0x0808;
	}

	/** The public key of a certificate (the temporary RSA key when the server sent one): EC keys from CertificateUtils. */
	public Object ሂ(ParsedCertificate cert) throws Exception {
		if (rsaKey != null && ᇁ) {
			return rsaKey;
		}
		if (cert.ᤐ() != 1) {
			return CertificateUtils.る(cert);
		}
		RSAPublicKey key = (RSAPublicKey) cert.publicKey();
		RsaKeyBytes k = new RsaKeyBytes();
		k.る = ሂ(key.getModulus().toByteArray());
		k.ᇁ = ሂ(key.getPublicExponent().toByteArray());
		return k;
	}

	/**
	 * The private key of a local certificate: the PKCS#8 "PRIVATE KEY" block of its store (PEM text), read by the
	 * platform since the toolkit has no private-key reader; null when the store holds none.
	 */
	public Object る(ParsedCertificate cert) throws Exception {
		int begin = cert.store == null ? -1 : cert.store.indexOf("-----BEGIN PRIVATE KEY-----");
		if (begin < 0) {
			return null;
		}
		byte[] der = CertificateUtils.der(cert.store.substring(begin, cert.store.indexOf("-----END PRIVATE KEY-----", begin) + 25));
		String type = cert.ᤐ() == 1 ? "RSA" : "EC";
		java.security.PrivateKey key = KeyFactory.getInstance(type).generatePrivate(new PKCS8EncodedKeySpec(der));
		if (key instanceof RSAPrivateCrtKey) {
			RSAPrivateCrtKey r = (RSAPrivateCrtKey) key;
			RsaKeyBytes k = new RsaKeyBytes();
			k.る = ሂ(r.getModulus().toByteArray());
			k.ᇁ = ሂ(r.getPublicExponent().toByteArray());
			k.ᵏ = ሂ(r.getPrivateExponent().toByteArray());
			k.ሂ = ሂ(r.getPrimeP().toByteArray());
			k.ᾇ = ሂ(r.getPrimeQ().toByteArray());
			k.ʯ = ሂ(r.getPrimeExponentP().toByteArray());
			k.ン = ሂ(r.getPrimeExponentQ().toByteArray());
			k.ದ = ሂ(r.getCrtCoefficient().toByteArray());
			return k;
		}
		ECPrivateKey e = (ECPrivateKey) key;
		int n = (e.getParams().getCurve().getField().getFieldSize() + 7) / 8;
		CurveKey k = new CurveKey();
		k.ದ = n == 32 ? 0 : n == 48 ? 1 : 2;
		k.ᇁ = CurveKey.ᇁ(e.getS().toByteArray(), n);
		return k;
	}

	/** Checks a signature over a hash with the certificate's key. */
	public boolean ᇁ(ParsedCertificate cert, byte[] hash, byte[] signature, String hashName, boolean pss) throws Exception {
		return CryptoFunctions.verifyWith(ሂ(cert), signature, hash, hashName, pss, hashName, -1, true);
	}

	/** Signs a hash with the local certificate's key: the 1.3 scheme, or the hash that ట names. */
	public byte[] る(byte[] hash) throws Exception {
		String name = ン() ? TlsConstants.ሂ(ጊ) : !ʯ() ? "" : ట == 1 ? "SHA-256" : ట == 2 ? "SHA-384" : "SHA-1";
		return CryptoFunctions.signWith(る(ⶵ), hash, name, ン() && ᇁ(ጊ));
	}
}
