package nts;

/** The to-be-signed part of a certificate; ⶵ is its subject (field5). */
public class TbsCertificate extends OptionalSequence {

  public X500Name ⶵ = field5;
}
