package nts;

/** A TLS listener that also hears the error that ended a handshake. */
public interface TlsErrorListener extends TlsEventListener {
	void ʯ(u2dcc error);
}
