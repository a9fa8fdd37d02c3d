package nts;

/** Log categories of the HTTP/2 connection. */
public class Http2LogCategory {

	public static final String ヨ = "Info";
	public static final String Ꮄ = "Header";
}
