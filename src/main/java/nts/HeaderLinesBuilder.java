package nts;

/** A field message: ᦅ() starts it, ᇁ adds "name: value" lines (code 2 quotes the value), Ȱ() ends it with a blank line, ޝ() is the text. */
public class HeaderLinesBuilder {

  public StringBuilder text = new StringBuilder();

  public HeaderLinesBuilder(Object owner, Object listener) {
  }

  public void ᦅ() {
    text.setLength(0);
  }

  public void ᇁ(String name, String value, int code) {
    if (code == 2) {
      value = '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
    text.append(name).append(": ").append(value).append("\r\n");
  }

  public void Ȱ() {
    text.append("\r\n");
  }

  public String ޝ() {
    return text.toString();
  }
}
