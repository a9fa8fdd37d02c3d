package nts;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Vector;

/** Certificate utility: PEM and base64 reading, public keys, and chains checked against trusted certificates. */
public class CertificateUtils {

  /** Base64 to bytes; line breaks are skipped (the platform's coder: java.util.Base64 needs API 26). */
  public static byte[] base64(String text) {
    return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
  }

  /** DER from PEM (one block) or from base64. */
  public static byte[] der(String text) {
    return base64(text.replaceAll("-----[^-]*-----", ""));
  }

  /** The certificates of PEM text (blocks one after another), or of one base64 DER certificate. */
  public static ParsedCertificate[] certificates(String text) {
    Vector all = new Vector();
    for (String part : text.split("-----END[^-]*-----")) {
      if (part.trim().length() > 0) {
        all.add(new ParsedCertificate(der(part)));
      }
    }
    return (ParsedCertificate[]) all.toArray(new ParsedCertificate[0]);
  }

  /** The public key of a certificate or of a SubjectPublicKeyInfo, given as PEM or base64 DER. */
  public static PublicKey publicKey(String text) {
    byte[] der = der(text);
    SubjectPublicKeyInfo k = new SubjectPublicKeyInfo();
    try {
      k.ᇁ(der);
    } catch (RuntimeException notKeyInfo) {
      return new ParsedCertificate(der).publicKey();
    }
    return publicKey(k, der);
  }

  /** The platform key for a decoded SubjectPublicKeyInfo k encoded as spki. */
  public static PublicKey publicKey(SubjectPublicKeyInfo k, byte[] spki) {
    String oid = k.ⶵ.ⶵ.ⶵ;
    String alg = oid.equals(KeyAlgorithmOids.ሂ) ? "RSA" : oid.equals(KeyAlgorithmOids.ᥝ) ? "EC" : oid.equals(KeyAlgorithmOids.ᇁ) ? "DSA" : null;
    try {
      return KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(spki));
    } catch (Exception e) {
      throw new u2dcc(225, "Unsupported public key " + oid + ": " + u2dcc.describe(e));
    }
  }

  /** Checks that the x5c chain (base64 DER, leaf first) ends at one of the PEM certificates in trusted; returns the leaf's public key. */
  public static PublicKey chainKey(String[] x5c, String trusted) {
    ParsedCertificate[] chain = new ParsedCertificate[x5c.length];
    for (int i = 0; i < x5c.length; i++) {
      chain[i] = new ParsedCertificate(base64(x5c[i]));
    }
    if (!endsAt(chain, certificates(trusted))) {
      throw new u2dcc(280, "The certificate chain does not end at a trusted certificate");
    }
    return chain[0].publicKey();
  }

  /**
   * True when each certificate of the chain (leaf first) is in its validity and signed by the next, and the chain
   * reaches one of the roots: a certificate equal to a root, or one that a root of its issuer's name signed.
   */
  public static boolean endsAt(ParsedCertificate[] chain, ParsedCertificate[] roots) {
    long now = System.currentTimeMillis();
    for (int i = 0; i < chain.length; i++) {
      ParsedCertificate c = chain[i];
      if (!c.valid(now)) {
        return false;
      }
      for (ParsedCertificate r : roots) {
        if (Arrays.equals(r.der, c.der) || r.subject.equals(c.issuer) && r.valid(now) && c.verifiedBy(r)) {
          return true;
        }
      }
      if (i + 1 < chain.length && !(chain[i + 1].subject.equals(c.issuer) && c.verifiedBy(chain[i + 1]))) {
        return false;
      }
    }
    return false;
  }

  /** The EC public key of a certificate as a CurveKey (X, Y and the curve type by coordinate size). */
  public static Object る(ParsedCertificate cert) {
    if (cert.ᤐ() != 2) {
      throw new u2dcc(225, "The certificate has no EC key");
    }
    byte[] point = ((Asn1BitString) cert.key.Љ).る;
    int n = (point.length - 1) / 2;
    CurveKey params = new CurveKey();
    params.る = Arrays.copyOfRange(point, 1, 1 + n);
    params.ሂ = Arrays.copyOfRange(point, 1 + n, 1 + 2 * n);
    params.ದ = n == 32 ? 0 : n == 48 ? 1 : 2;
    return params;
  }

  /**
   * Checks a peer's chain (PEM or base64 DER, peer first) against the trusted certificates in store (PEM text) and, when
   * host is given, the peer's common name. Returns 0 when accepted, 1 for an untrusted chain, 2 for another name,
   * 280 when a certificate cannot be read; details[0] tells why.
   */
  public static int ᇁ(ParsedCertificate peer, Vector certs, String store, String password, int flags, String host,
      String identity, String[] warning, String[] details, boolean log) {
    try {
      ParsedCertificate[] chain = new ParsedCertificate[certs.size()];
      for (int i = 0; i < chain.length; i++) {
        chain[i] = new ParsedCertificate(der((String) certs.get(i)));
      }
      if (!endsAt(chain, certificates(store))) {
        details[0] = "The certificate chain does not end at a trusted certificate";
        return 1;
      }
      String cn = peer.subjectName.get("2.5.4.3");
      if (host.length() > 0 && !(host.equalsIgnoreCase(cn)
          || cn != null && cn.startsWith("*.") && host.toLowerCase().endsWith(cn.substring(1).toLowerCase()))) {
        details[0] = "The certificate is for " + cn + ", not for " + host;
        return 2;
      }
      details[0] = "";
      return 0;
    } catch (RuntimeException e) {
      details[0] = u2dcc.describe(e);
      return 280;
    }
  }

  /** Adds the attributes of a Name's relative names (RelativeDistinguishedName) to name. */
  public static void ᇁ(DistinguishedName name, Vector rdns) {
    for (Object rdn : rdns) {
      for (Object a : ((RelativeDistinguishedName) rdn).ᤐ) {
        MessageCodec t = (MessageCodec) a;
        name.ᇁ.add(new String[] {t.first.ⶵ, new String(t.second.る, java.nio.charset.StandardCharsets.UTF_8)});
      }
    }
  }
}
