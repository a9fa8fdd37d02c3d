package nts;

/** An attribute: name, namespace URI (ʯ), prefix (ン) and value. */
public class HtmlAttribute {

	public String name;
	public String ʯ;
	public String ン;
	public String value;

	public HtmlAttribute(String name, String uri, String prefix, String value) {
		this.name = name;
		ʯ = uri;
		ン = prefix;
		this.value = value;
	}
}
