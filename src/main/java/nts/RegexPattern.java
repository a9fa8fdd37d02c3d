package nts;

import java.util.regex.Pattern;

/** A compiled regular expression (java.util.regex). */
public class RegexPattern {

	public final Pattern る;

	public RegexPattern(String regex, int flags) {
		る = Pattern.compile(regex, flags);
	}

	/** Matches the pattern against input; the result has searched once. */
	public RegexMatcher ᇁ(String input) {
		return new RegexMatcher(input, る.matcher(input));
	}
}
