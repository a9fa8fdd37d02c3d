package nts;

/** The string pool under another name: see u308b. */
public class u123f extends u308b {
}
