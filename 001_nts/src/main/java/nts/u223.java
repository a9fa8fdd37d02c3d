package nts;

/** Base of the RSA engine. */
public abstract class u223 extends u2c18 {
}
