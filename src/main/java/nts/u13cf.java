package nts;

/** The string pool under another name: see u308b. */
public class u13cf extends u308b {
}
