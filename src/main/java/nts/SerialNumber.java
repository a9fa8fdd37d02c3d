package nts;

/** INTEGER (a serial number). */
public class SerialNumber extends Asn1Integer {
}
