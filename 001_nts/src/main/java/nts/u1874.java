package nts;

/** A TLS listener that also hears the error that ended a handshake. */
public interface u1874 extends u1649 {
	void ʯ(u2dcc error);
}
