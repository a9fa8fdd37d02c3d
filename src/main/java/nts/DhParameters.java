package nts;

/** Parameters of Types.DH: a SEQUENCE kept raw. */
public class DhParameters extends Asn1RawSequence {
}
