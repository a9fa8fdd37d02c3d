package nts;

/** Name of an element: prefix (る), local name (ᇁ), namespace URI (ሂ) and qualified name (ᾇ). */
public class u10aa {

	public String る;
	public String ᇁ;
	public String ሂ;
	public String ᾇ;

	public u10aa(String name) {
		this("", name, "", name);
	}

	public u10aa(String prefix, String localName, String uri, String qName) {
		る = prefix;
		ᇁ = localName;
		ሂ = uri;
		ᾇ = qName;
	}
}
