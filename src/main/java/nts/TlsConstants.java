package nts;

/** TLS constants: key-schedule labels, sentinels, and the names and ids of groups and signature schemes. */
public class TlsConstants {

	/** TLS 1.3 labels: derived, client and server handshake traffic, finished, and the label prefix. */
	public static final byte[] Ụ = b("derived"), ↅ = b("c hs traffic"), ക = b("s hs traffic"), ℽ = b("finished"),
		ӣ = b("tls13 ");

	/** PRF labels before 1.3: master secret, key expansion, and the export keys and IVs. */
	public static final byte[] ᾇ = b("master secret"), ದ = b("key expansion"), ᵏ = b("client write key"),
		ભ = b("server write key"), ట = b("IV block");

	/** The server random of a hello retry request (SHA-256 of "HelloRetryRequest"). */
	public static final byte[] ᛚ = StringUtil.ᇁ(8, b("CF21AD74E59A6111BE1D8C021E65B891C2A211167ABB8C5E079E09E2C8A8339C"));

	/** Downgrade markers at the end of a server random: to 1.2, and to 1.1 or below. */
	public static final byte[] ჰ = {68, 79, 87, 78, 71, 82, 68, 1}, に = {68, 79, 87, 78, 71, 82, 68, 0};

	static final String[] GROUPS = {"secp256r1", "secp384r1", "secp521r1", "x25519", "x448", "ffdhe2048", "ffdhe3072",
		"ffdhe4096"};
	static final int[] GROUP_IDS = {23, 24, 25, 29, 30, 256, 257, 258};
	static final String[] SCHEMES = {"rsa_pkcs1_sha256", "rsa_pkcs1_sha384", "rsa_pkcs1_sha512",
		"ecdsa_secp256r1_sha256", "ecdsa_secp384r1_sha384", "ecdsa_secp521r1_sha512", "rsa_pss_rsae_sha256",
		"rsa_pss_rsae_sha384", "rsa_pss_rsae_sha512", "rsa_pss_pss_sha256", "rsa_pss_pss_sha384",
		"rsa_pss_pss_sha512", "rsa_pkcs1_sha1", "ecdsa_sha1"};
	static final int[] SCHEME_IDS = {0x0401, 0x0501, 0x0601, 0x0403, 0x0503, 0x0603, 0x0804, 0x0805, 0x0806, 0x0809,
		0x080A, 0x080B, 0x0201, 0x0203};

	static byte[] b(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	static int find(String[] names, int[] ids, String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(name.trim())) {
				return ids[i];
			}
		}
		return 0;
	}

	static String find(int[] ids, String[] names, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return names[i];
			}
		}
		return "0x" + Integer.toHexString(id);
	}

	/** Group id of a name, 0 if unknown. */
	public static int ᇁ(String name) {
		return find(GROUPS, GROUP_IDS, name);
	}

	/** Group name of an id. */
	public static String ᇁ(int id) {
		return find(GROUP_IDS, GROUPS, id);
	}

	/** Signature scheme id of a name, 0 if unknown. */
	public static int る(String name) {
		return find(SCHEMES, SCHEME_IDS, name);
	}

	/** Signature scheme name of an id. */
	public static String ᾇ(int id) {
		return find(SCHEME_IDS, SCHEMES, id);
	}

	/** Hash name of a signature scheme: its high byte, or for the 0x08 (PSS, EdDSA) schemes its low byte. */
	public static String ሂ(int scheme) {
		int high = (scheme >> 8) & 0xFF, low = scheme & 0xFF;
		return TlsCipherSuite.hashName(high != 8 ? high : low == 7 || low == 8 ? 0 : low > 8 ? low - 5 : low);
	}

	/** The arrays joined. */
	public static byte[] ᇁ(byte[]... parts) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}
}
