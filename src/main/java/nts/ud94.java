package nts;

/** The string pool under another name: see u308b. */
public class ud94 extends u308b {
}
