package nts;

/** Base of the DSA engine. */
public abstract class u2c0a extends u2c18 {
}
