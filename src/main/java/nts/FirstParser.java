package nts;

/** Parameters of Types.TYPE_A: the curve OID. */
public class FirstParser extends Asn1Oid {
}
