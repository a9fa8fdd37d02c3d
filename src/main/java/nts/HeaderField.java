package nts;

/** One HTTP/2 header: name ᇁ, value る. */
public class HeaderField {

	public String ᇁ;
	public String る;

	public HeaderField(String name, String value) {
		ᇁ = name;
		る = value;
	}
}
