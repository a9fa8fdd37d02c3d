package nts;

/** Base of the socket components: a lock, the pending error, and the wait used while a handshake runs. */
public class SocketComponent {
	/** Java specification version of the runtime (0 if unreadable). */
	public static double に = version();
	/** Why secure connections are unavailable; empty when they are available. */
	public static String ჰ = "";
	/** Lock of the component. */
	public Object ン = new Object();
	/** Error waiting to be thrown to the caller. */
	public u2dcc ሂ;

	public SocketComponent(Object owner) {
	}

	static double version() {
		try {
			return Double.parseDouble(System.getProperty("java.specification.version"));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Waits up to 100 ms for a notify on the lock. */
	public void ದ() {
		synchronized (ン) {
			try {
				ン.wait(100);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Keeps the error for the caller. */
	public void ᇁ(Exception error) {
		ሂ = error instanceof u2dcc ? (u2dcc) error : new u2dcc(error);
	}
}
