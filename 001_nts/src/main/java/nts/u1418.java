package nts;

import java.util.regex.Pattern;

/** A compiled regular expression (java.util.regex). */
public class u1418 {

	public final Pattern る;

	public u1418(String regex, int flags) {
		る = Pattern.compile(regex, flags);
	}

	/** Matches the pattern against input; the result has searched once. */
	public u1c0b ᇁ(String input) {
		return new u1c0b(input, る.matcher(input));
	}
}
