package nts;

/** Attribute type and value: an OID and a value of any tag. */
public class u1d19 extends MessageCodec {
}
