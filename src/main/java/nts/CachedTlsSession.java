package nts;

/** A cached TLS session: its id, master secret, creation time and host. */
public class CachedTlsSession {
	/** Session id. */
	public byte[] ᇁ;
	/** Master secret. */
	public byte[] る;
	/** Creation time in ms. */
	public long ሂ = System.currentTimeMillis();
	/** Host the session was made with. */
	public String ᾇ;

	public CachedTlsSession(byte[] id, byte[] master) {
		ᇁ = id;
		る = master;
	}

	/** Whether the session was made with this host. */
	public boolean ᇁ(String host) {
		return ᾇ == null ? host == null : ᾇ.equalsIgnoreCase(host);
	}

	/** Whether this is the session with this id. */
	public boolean ᇁ(byte[] id) {
		return java.util.Arrays.equals(ᇁ, id);
	}
}
