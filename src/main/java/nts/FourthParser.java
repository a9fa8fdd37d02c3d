package nts;

/** Parameters of Types.TYPE_D: a SEQUENCE kept raw. */
public class FourthParser extends Asn1RawSequence {
}
