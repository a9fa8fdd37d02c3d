package nts;

/** A connection under a TLS engine. */
public class TransportConnection {
	/** Set when the connection ended with an error. */
	public boolean ᇁ;
}
