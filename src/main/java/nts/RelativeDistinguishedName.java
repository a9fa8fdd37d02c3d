package nts;

/** Relative name: a SET OF type-and-value pairs (AttributeTypeAndValue). */
public class RelativeDistinguishedName extends SetElement {
}
