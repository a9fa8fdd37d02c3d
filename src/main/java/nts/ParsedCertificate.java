package nts;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/** An X.509 certificate, parsed from DER through the ASN.1 elements into its parts; gives its public key and checks its issuer's signature. */
public class ParsedCertificate {

  public byte[] der;
  /** the signed part (TBSCertificate), as encoded */
  public byte[] tbs;
  /** signature algorithm OID */
  public String sigAlg;
  public byte[] signature;
  public DistinguishedName subjectName = new DistinguishedName();
  public DistinguishedName issuerName = new DistinguishedName();
  public String subject = "";
  public String issuer = "";
  public Date notBefore;
  public Date notAfter;
  /** SubjectPublicKeyInfo, as decoded and as encoded */
  public SubjectPublicKeyInfo key;
  public byte[] spki;

  /** the certificate store the four-argument constructor read */
  public String store;

  /** Parses a DER certificate. */
  public ParsedCertificate(byte[] der) {
    read(der);
  }

  /** Takes the first certificate of a store (PEM text) whose subject contains the selector ("*": any); none, if the store holds none. */
  public ParsedCertificate(int storeType, String store, String password, String selector) {
    this.store = store;
    ParsedCertificate[] all = store.indexOf("-----BEGIN") < 0 ? new ParsedCertificate[0] : CertificateUtils.certificates(store);
    for (ParsedCertificate c : all) {
      if (selector.equals("*") || c.subject.indexOf(selector) >= 0) {
        read(c.der);
        break;
      }
    }
  }

  void read(byte[] der) {
    CertificateStructure c = new CertificateStructure();
    c.ᇁ(der);
    TbsCertificate t = c.ⶵ;
    this.der = der;
    tbs = Arrays.copyOfRange(der, t.ሂ, t.ン);
    sigAlg = c.body.ⶵ.ⶵ;
    signature = Arrays.copyOfRange(c.trailer.る, 1, c.trailer.る.length);
    CertificateUtils.ᇁ(subjectName, t.ⶵ.क़);
    CertificateUtils.ᇁ(issuerName, t.field3.क़);
    subject = subjectName.toString();
    issuer = issuerName.toString();
    notBefore = time(t.field4.ⶵ);
    notAfter = time(t.field4.ᤐ);
    key = t.field6;
    spki = Arrays.copyOfRange(der, key.ሂ, key.ン);
  }

  static Date time(Asn1Element e) {
    String s = new String(e.る);
    if (e.ᇁ == 0x17) {
      s = (s.charAt(0) >= '5' ? "19" : "20") + s;
    }
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return f.parse(s);
    } catch (java.text.ParseException ex) {
      throw new u2dcc(446, "Bad certificate time " + s);
    }
  }

  /** Key type: 1 RSA, 2 EC, 3 another, 0 none. */
  public int ᤐ() {
    return key == null ? 0 : key.Љ instanceof RsaPublicKeyStructure ? 1 : key.ⶵ.ⶵ.ⶵ.equals(KeyAlgorithmOids.ᥝ) ? 2 : 3;
  }

  /** DER encoding. */
  public byte[] ದ() {
    return der;
  }

  /** Subject name, e.g. "CN=name, O=org". */
  public String ᅥ() {
    return subject;
  }

  /** Issuer name. */
  public String ⶵ() {
    return issuer;
  }

  /** The chain from this certificate up through its issuers found among the PEM certificates given. */
  public ParsedCertificate[] ᇁ(String others) {
    ParsedCertificate[] pool = CertificateUtils.certificates(others);
    Vector chain = new Vector();
    chain.add(this);
    for (ParsedCertificate c = this, next = null; chain.size() <= pool.length && !c.issuer.equals(c.subject); c = next) {
      next = null;
      for (ParsedCertificate p : pool) {
        if (p.subject.equals(c.issuer)) {
          next = p;
        }
      }
      if (next == null) {
        break;
      }
      chain.add(next);
    }
    return (ParsedCertificate[]) chain.toArray(new ParsedCertificate[0]);
  }

  /** The public key: an RSA, EC or DSA key of the platform. */
  public PublicKey publicKey() {
    return CertificateUtils.publicKey(key, spki);
  }

  /** True when the time falls within the validity. */
  public boolean valid(long now) {
    return notBefore.getTime() <= now && now <= notAfter.getTime();
  }

  /** True when issuer's key verifies this certificate's signature. */
  public boolean verifiedBy(ParsedCertificate issuer) {
    // The platform verifies: the toolkit's RSA engine (RsaPaddingEngine.digestInfo) and the EC engine
    // choose their digest by names that are hidden strings here. The JDK and Android name signature
    // algorithms by their OID too.
    try {
      Signature s = Signature.getInstance(sigAlg);
      s.initVerify(issuer.publicKey());
      s.update(tbs);
      return s.verify(signature);
    } catch (GeneralSecurityException e) {
      return false;
    }
  }
}
