package nts;

/** A namespace declaration: URI (ᾇ) and prefix. */
public class NamespaceDeclaration {

	public String ᾇ;
	public String prefix;

	public NamespaceDeclaration(String uri, String prefix) {
		ᾇ = uri;
		this.prefix = prefix;
	}
}
