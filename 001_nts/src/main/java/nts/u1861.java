package nts;

/** Log categories of the HTTP/2 connection. */
public class u1861 {

	public static final String ヨ = "Info";
	public static final String Ꮄ = "Header";
}
