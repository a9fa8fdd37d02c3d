package nts;

/** Parameters of Types.TYPE_F: a SEQUENCE kept raw. */
public class SixthParser extends Asn1RawSequence {
}
