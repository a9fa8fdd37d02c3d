package nts;

public class CertificateWithSubject {

  public CertificateStructure ᇁ;
  public DistinguishedName る;

  public CertificateWithSubject(CertificateStructure structure) {
    ᇁ = null;
    る = null;
    ᇁ = structure;
    る = new DistinguishedName();
    CertificateUtils.ᇁ(る, ᇁ.ⶵ.ⶵ.क़);
  }

  /**
   * Parses msg into a new CertificateStructure before its nested field is read.
   */
  public CertificateWithSubject(byte[] msg) {
    ᇁ = null;
    る = null;
    ᇁ = new CertificateStructure();
    る = new DistinguishedName();
    ᇁ.ᇁ(msg);
    CertificateUtils.ᇁ(る, ᇁ.ⶵ.ⶵ.क़);
  }

}
