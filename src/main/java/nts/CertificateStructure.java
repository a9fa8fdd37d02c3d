package nts;

/** A certificate as an element (of a SET OF certificates); ⶵ is its to-be-signed part. */
public class CertificateStructure extends Envelope {

  public TbsCertificate ⶵ = header;
}
