package nts;

/** Receives HtmlTokenizer's events; during a start tag the tokenizer's attributes list holds the tag's attributes. */
public interface HtmlEventHandler {

	/** Start tag. */
	void る(String uri, String localName, String qName, boolean empty);

	/** End tag; an empty tag gives a start and an end, both with empty set. */
	void ᇁ(String uri, String localName, String qName, boolean empty);

	/** Text. */
	void る(String text);

	/** Whitespace between tags or at the end of text. */
	void ʯ(String whitespace);

	/** Comment. */
	void ሂ(String comment);

	/** Processing instruction: the text between "<?" and "?>". */
	void ᾇ(String instruction);

	/** "<!...>" declaration. */
	void ᇁ(String declaration);

	/** "<![name[...]]>" section. */
	void ᇁ(String name, String content);

	/** Entity: value[0] holds its replacement, which the handler may change. */
	void ᇁ(String entity, String[] value);

	/** Namespace declared. */
	void る(String prefix, String uri);

	/** Namespace scope ends. */
	void ン(String uri);

	/** Warning or error. */
	void ᇁ(int code, String message);
}
