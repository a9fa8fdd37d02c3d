package nts;

/** The string pool under another name: see u308b. */
public class StringTable extends u308b {
}
