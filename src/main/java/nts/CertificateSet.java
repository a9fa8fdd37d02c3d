package nts;

public class CertificateSet extends Asn1ElementList {

  public CertificateSet() {
    ᇁ = 49;
  }//CertificateSet

  @Override
  public void ᇁ(Asn1Writer target) throws u2dcc {
    Asn1Writer si;
    si = new Asn1Writer();
    for (int i = 0; i < ᤐ.size(); i++) {
      // Every element must be a CertificateStructure. The first other element aborts with error 222 before target
      // is written.
      if (!(ᤐ.get(i) instanceof CertificateStructure)) {
        throw new u2dcc(
          222,
          u123f.Ⲱ(551, 61, 54));
      }
      ((CertificateStructure) ᤐ.get(i)).ᇁ(si);
    }
    si.ⶵ = ᇁ;
    target.ᇁ(si.ᒢ());
  }//ᇁ

  @Override
  public Asn1Element ʯ() {
    return new CertificateStructure();
  }

}
