package nts;

/** The string pool under another name: see u308b. */
public class Messages extends u308b {
}
