package nts;

/** Name of an element: prefix (る), local name (ᇁ), namespace URI (ሂ) and qualified name (ᾇ). */
public class TagName {

	public String る;
	public String ᇁ;
	public String ሂ;
	public String ᾇ;

	public TagName(String name) {
		this("", name, "", name);
	}

	public TagName(String prefix, String localName, String uri, String qName) {
		る = prefix;
		ᇁ = localName;
		ሂ = uri;
		ᾇ = qName;
	}
}
