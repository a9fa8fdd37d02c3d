package nts;

/** Parameters of Types.EC_PUBLIC_KEY: the curve OID. */
public class EcCurveParameters extends Asn1Oid {
}
