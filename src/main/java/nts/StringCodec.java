package nts;

/** The string pool under another name: see u308b. */
public class StringCodec extends u308b {
}
