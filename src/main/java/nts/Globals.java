package nts;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/** The toolkit's logger and default text encoding. */
public final class Globals {
  /** Writes debug lines to the platform log. */
  public static final class TextLog {
    private final Logger out = Logger.getLogger("nts");

    public void log(String message) {
      out.fine(message);
    }
  }

  public static final TextLog logger = new TextLog();
  public static final Charset DEFAULT_ENCODING = StandardCharsets.UTF_8;
}
