package nts;

/** One HTTP/2 header: name ᇁ, value る. */
public class uc0b {

	public String ᇁ;
	public String る;

	public uc0b(String name, String value) {
		ᇁ = name;
		る = value;
	}
}
