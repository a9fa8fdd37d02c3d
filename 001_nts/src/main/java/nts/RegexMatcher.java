package nts;

import java.util.regex.Matcher;

public class RegexMatcher {
  public Matcher matcher = null;

  public int end = 0;

  public boolean found = false;

  /**
   * Resets the matcher and searches at once, so found reflects the first match.
   */
  public RegexMatcher(String regex, Matcher matcher) {
    this.matcher = matcher;
    if (this.matcher != null)
      this.matcher.reset();
    end = 0;
    found = find();
  }

  /**
   * end changes only on a match. After a failed search it still holds the previous match's end.
   */
  public boolean find() {
    boolean found = false;
    if (matcher != null && (found = matcher.find())) {
      matcher.start();
      end = matcher.end();
    }
    return found;
  }

  public String group(int index) {
    return matcher.group(index);
  }
}
