package nts;

/** Parameters of Types.DSA: a SEQUENCE kept raw. */
public class DsaParameters extends Asn1RawSequence {
}
