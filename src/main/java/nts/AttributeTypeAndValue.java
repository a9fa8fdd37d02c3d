package nts;

/** Attribute type and value: an OID and a value of any tag. */
public class AttributeTypeAndValue extends MessageCodec {
}
