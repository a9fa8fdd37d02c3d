package nts;

/** A namespace declaration: URI (ᾇ) and prefix. */
public class u3aa {

	public String ᾇ;
	public String prefix;

	public u3aa(String uri, String prefix) {
		ᾇ = uri;
		this.prefix = prefix;
	}
}
