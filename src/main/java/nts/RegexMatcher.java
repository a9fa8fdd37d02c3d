package nts;

import java.util.regex.Matcher;

/** A java.util.regex.Matcher that has searched once: ሂ tells whether it found a match. */
public class RegexMatcher {
  public Matcher matcher = null;

  public int end = 0;

  public boolean ሂ = false;

  /**
   * Resets the matcher and searches at once, so ሂ reflects the first match.
   */
  public RegexMatcher(String regex, Matcher matcher) {
    this.matcher = matcher;
    if (this.matcher != null)
      this.matcher.reset();
    end = 0;
    ሂ = ᇁ();
  }

  /**
   * end changes only on a match. After a failed search it still holds the previous match's end.
   */
  public boolean ᇁ() {
    boolean found = false;
    if (matcher != null && (found = matcher.find())) {
      matcher.start();
      end = matcher.end();
    }
    return found;
  }

  public String ᇁ(int index) {
    return matcher.group(index);
  }
}
