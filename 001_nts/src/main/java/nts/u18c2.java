package nts;

/** A connection under a TLS engine. */
public class u18c2 {
	/** Set when the connection ended with an error. */
	public boolean ᇁ;
}
