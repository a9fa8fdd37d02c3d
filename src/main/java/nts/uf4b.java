package nts;

/** The string pool under another name: see u308b. */
public class uf4b extends u308b {
}
