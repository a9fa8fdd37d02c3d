package nts;

import java.util.Vector;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A TLS cipher suite: what it uses, its keys and bulk cipher for one direction; also HKDF and the suite table. */
public class TlsCipherSuite {

	/** Supported suites, most preferred first: ids and standard names (the name says what the suite uses). */
	static final int[] IDS = {0x1301, 0x1302, 0xC02B, 0xC02F, 0xC02C, 0xC030, 0xC009, 0xC013, 0xC014, 0x009E, 0x0033,
		0x009C, 0x003C, 0x002F, 0x0035, 0x000A, 0x0008, 0x0034};
	static final String[] NAMES = {"TLS_AES_128_GCM_SHA256", "TLS_AES_256_GCM_SHA384",
		"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
		"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
		"TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
		"TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA", "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
		"TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_128_CBC_SHA256", "TLS_RSA_WITH_AES_128_CBC_SHA",
		"TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_RSA_WITH_3DES_EDE_CBC_SHA", "TLS_RSA_EXPORT_WITH_DES40_CBC_SHA",
		"TLS_DH_anon_WITH_AES_128_CBC_SHA"};
	/** Key exchange kinds, by their number in ሂ. */
	static final String[] KX = {"", "RSA", "RSA_EXPORT", "", "", "DHE_DSS", "DHE_RSA", "DH_anon", "DHE_DSS_EXPORT",
		"DHE_RSA_EXPORT", "DH_anon_EXPORT", "ECDHE_ECDSA", "ECDHE_RSA", "ECDH_ECDSA", "ECDH_RSA", "ECDH_anon"};
	static final String[] HASHES = {"", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512"};
	static final int[] HASH_LENGTHS = {0, 16, 20, 28, 32, 48, 64};

	/** SSL 3.0 MAC pads: pad1 and pad2 for MD5 (48 bytes), pad1 and pad2 for SHA (40 bytes). */
	public static final byte[] ӓ = pad(0x36, 48), ᦅ = pad(0x5c, 48), ᅥ = pad(0x36, 40), Ṑ = pad(0x5c, 40);

	/** Suite id. */
	public int る;
	/** Suite name. */
	public String ᇁ;
	/** Key exchange kind (index into KX; 0 for 1.3 suites). */
	public int ሂ;
	/** Bulk cipher: AES, DESede or DES. */
	public String ದ;
	/** Key bytes. */
	public int ᵏ;
	/** MAC / PRF hash: 1 MD5, 2 SHA-1, 4 SHA-256, 5 SHA-384. */
	public int ᾇ;
	/** Length of Finished verify data. */
	public int ン = 12;
	/** MAC key, or the finished key in 1.3. */
	public byte[] ట;
	/** HMAC keyed with ట. */
	public DigestEngine ભ;
	/** Write key (its bytes). */
	public Object ⶵ;
	boolean gcm;
	byte[] iv, nonce, aad;
	Cipher cipher;

	public TlsCipherSuite(int id) {
		int i = 0;
		while (i < IDS.length && IDS[i] != id) {
			i++;
		}
		if (i == IDS.length) {
			throw new u2dcc(278, "unsupported cipher suite 0x" + Integer.toHexString(id));
		}
		る = id;
		ᇁ = NAMES[i];
		int with = ᇁ.indexOf("_WITH_");
		String bulk = ᇁ.substring(with < 0 ? 4 : with + 6, ᇁ.lastIndexOf('_'));
		if (with > 0) {
			String kx = ᇁ.substring(4, with);
			while (!KX[ሂ].equals(kx)) {
				ሂ++;
			}
		}
		gcm = bulk.endsWith("GCM");
		ದ = bulk.startsWith("AES") ? "AES" : bulk.startsWith("3DES") ? "DESede" : "DES";
		ᵏ = bulk.startsWith("AES_256") ? 32 : bulk.startsWith("AES") ? 16 : ದ.equals("DESede") ? 24 : Ȱ() ? 5 : 8;
		String hash = ᇁ.substring(ᇁ.lastIndexOf('_') + 1);
		ᾇ = hash.equals("SHA") ? 2 : hash.equals("SHA256") ? 4 : hash.equals("SHA384") ? 5 : 1;
	}

	static byte[] pad(int value, int length) {
		byte[] b = new byte[length];
		java.util.Arrays.fill(b, (byte) value);
		return b;
	}

	/** Hash name of a TLS hash id. */
	public static String hashName(int id) {
		return id > 0 && id < HASHES.length ? HASHES[id] : "";
	}

	/** A digest of a TLS hash id. */
	static DigestEngine digest(int id) throws u45a {
		return CryptoFunctions.ሂ(hashName(id));
	}

	/** Suite name of an id. */
	public static String ሂ(int id) {
		return TlsConstants.find(IDS, NAMES, id);
	}

	/** Suite id of a name, 0 if unsupported. */
	public static int ᇁ(String name, boolean restricted) {
		return TlsConstants.find(NAMES, IDS, name);
	}

	/** The description of a suite. */
	public static TlsCipherSuite ᇁ(int id, Object unused) {
		return new TlsCipherSuite(id);
	}

	/**
	 * Suites to offer: those named in the comma-separated list ("*" for all) that the version can use. Export and
	 * anonymous suites only when weak is set; AES suites only when restricted. The version mask is not needed:
	 * the version already tells.
	 */
	public static int[] ᇁ(String list, short version, boolean weak, int versionMask, boolean restricted) {
		Vector<Integer> ids = new Vector<>();
		String names = "," + list.replace(" ", "") + ",";
		for (int i = 0; i < IDS.length; i++) {
			TlsCipherSuite s = new TlsCipherSuite(IDS[i]);
			boolean tls13 = s.ሂ == 0;
			boolean tls12 = s.gcm || s.ᾇ > 2;
			if ((list.equals("*") || names.toUpperCase().contains("," + s.ᇁ.toUpperCase() + ","))
				&& (tls13 ? version >= 772 : !tls12 || version >= 771)
				&& (weak || !s.Ȱ() && !s.Љ()) && (!restricted || s.ದ.equals("AES"))) {
				ids.add(s.る);
			}
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	/** Whether any of the suites uses elliptic curves. */
	public static boolean ᇁ(int[] suites) {
		for (int id : suites) {
			if (new TlsCipherSuite(id).ሂ >= 11) {
				return true;
			}
		}
		return false;
	}

	/** HKDF-Extract. */
	public static byte[] ᇁ(int hash, byte[] salt, byte[] ikm) throws u45a {
		return mac(hmac(hash, salt), ikm);
	}

	/** Derive-Secret: HKDF-Expand-Label to the hash length. */
	public static byte[] ᇁ(int hash, byte[] secret, byte[] label, byte[] context, byte[] prefix) throws u45a {
		return ᇁ(hash, secret, label, context, HASH_LENGTHS[hash], prefix);
	}

	/** HKDF-Expand-Label; prefix is the label prefix ("tls13 "). */
	public static byte[] ᇁ(int hash, byte[] secret, byte[] label, byte[] context, int length, byte[] prefix)
		throws u45a {
		byte[] info = TlsConstants.ᇁ(new byte[] {(byte) (length >> 8), (byte) length, (byte) (prefix.length + label.length)},
			prefix, label, new byte[] {(byte) context.length}, context);
		DigestEngine prk = hmac(hash, secret);
		byte[] out = new byte[length];
		byte[] block = new byte[0];
		for (int done = 0, i = 1; done < length; done += block.length, i++) {
			block = mac(prk, TlsConstants.ᇁ(block, info, new byte[] {(byte) i}));
			System.arraycopy(block, 0, out, done, Math.min(block.length, length - done));
		}
		return out;
	}

	/** An HMAC keyed with key (the registry's Hmac). */
	static DigestEngine hmac(int hash, byte[] key) throws u45a {
		Hmac mac = CryptoFunctions.る("Hmac" + hashName(hash).replace("-", ""));
		mac.ሂ(key);
		return mac;
	}

	/** The MAC of data, from a fresh start of the keyed HMAC. */
	static byte[] mac(DigestEngine hmac, byte[] data) throws u45a {
		hmac.ᾇ();
		return hmac.る(data);
	}

	/** Sets the write key and IV (the IV is the fixed part for GCM). */
	void setKey(byte[] key, byte[] iv) {
		ⶵ = key;
		this.iv = iv;
		cipher = null;
	}

	/** Sets the MAC key (the finished key in 1.3). */
	void setMacKey(byte[] key) throws u45a {
		ట = key;
		ભ = hmac(ᾇ, key);
	}

	/** MAC (hash) length. */
	public int ン() {
		return HASH_LENGTHS[ᾇ];
	}

	/** IV length: the nonce length for GCM, else the block length. */
	public int ದ() {
		return gcm ? 12 : ದ.equals("AES") ? 16 : 8;
	}

	/** Key length after export expansion. */
	public int ʯ() {
		return 8;
	}

	/** Tag length. */
	public int ሂ() {
		return 16;
	}

	/** AEAD suite? */
	public boolean ᤐ() {
		return gcm;
	}

	/** Stream cipher? None of the supported suites uses one. */
	public boolean ᇁ() {
		return false;
	}

	/** Export suite? */
	public boolean Ȱ() {
		return ᇁ.contains("_EXPORT_");
	}

	/** Anonymous key exchange? */
	public boolean Љ() {
		return KX[ሂ].contains("anon");
	}

	/** Authenticated by an RSA certificate? */
	public boolean क़() {
		return KX[ሂ].endsWith("RSA") || ሂ == 2 || ሂ == 9;
	}

	/** Hash name. */
	public String ట() {
		return hashName(ᾇ);
	}

	/** Key exchange name. */
	public String ᵏ() {
		return KX[ሂ];
	}

	/** MAC secret. */
	public byte[] ભ() {
		return ట;
	}

	/** HMAC of data with the MAC key. */
	public byte[] ᇁ(byte[] data) throws u45a {
		return mac(ભ, data);
	}

	/** Sets the nonce and additional data of the next AEAD record. */
	public void ᇁ(byte[] nonce, byte[] aad, Object unused) {
		this.nonce = nonce;
		this.aad = aad;
	}

	/**
	 * Encrypts one record: GCM through the toolkit's GcmMode; CBC through the platform, since the toolkit's CBC
	 * specs are found by hidden names. The CBC chain runs on across records.
	 */
	public byte[] ሂ(byte[] data) throws Exception {
		if (gcm) {
			return GcmMode.encrypt((byte[]) ⶵ, nonce, aad, data);
		}
		if (cipher == null) {
			cipher = Cipher.getInstance(ದ + "/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((byte[]) ⶵ, ದ), new IvParameterSpec(iv));
		}
		return cipher.update(data);
	}
}
