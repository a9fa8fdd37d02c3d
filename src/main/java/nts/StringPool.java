package nts;

/** The string pool under another name: see u308b. */
public class StringPool extends u308b {
}
