/*
 * Before any test runs, the platform's keytool builds a temporary PKCS12 store. It holds two
 * self-signed RSA roots that share the name CN=Root, and an EC leaf signed by "root" through a
 * CSR. The PEM texts are kept in static fields that every test reads. The tests check parsing, key
 * extraction, signature checks between the certificates, and chain acceptance against a trust
 * list. A failed chain must throw u2dcc. The temporary directory is removed after all tests.
 */
package nts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Certificates made by the platform's keytool (an RSA root, a second root of the same name, an EC P-256 leaf) read through ParsedCertificate and CertificateUtils. */
public class CertificateTest {

	static File dir;
	static String rootPem, otherPem, leafPem;
	static KeyStore store;

	/**
	 * Builds the command as the keytool path, then the four store options, then the caller's
	 * arguments, which gives a length of args.length + 5.
	 */
	static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 5];
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(new String[] {"-keystore", new File(dir, "ks.p12").getPath(), "-storepass", "secret"}, 0, cmd, 1, 4);
		System.arraycopy(args, 0, cmd, 5, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor, so a full pipe cannot stall the process. Because
		// stderr is merged into it, the output also serves as the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
	}

	static String pem(String alias) throws Exception {
		// The MIME encoder wraps lines at 76 characters, which PEM readers accept.
		return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(store.getCertificate(alias).getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
	}

	@BeforeClass
	public static void makeCertificates() throws Exception {
		dir = Files.createTempDirectory("certs").toFile();
		// "bc:c" marks the certificate as a CA through basic constraints.
		keytool("-genkeypair", "-alias", "root", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Root", "-ext", "bc:c");
		// A second root with the same name and a different key. The name alone cannot tell it from
		// "root", so only the signature can.
		keytool("-genkeypair", "-alias", "other", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Root", "-ext", "bc:c");
		keytool("-genkeypair", "-alias", "leaf", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=Leaf, O=Test");
		keytool("-certreq", "-alias", "leaf", "-file", "leaf.csr");
		// The leaf is signed by "root", and -rfc writes the result as PEM.
		keytool("-gencert", "-alias", "root", "-infile", "leaf.csr", "-outfile", "leaf.pem", "-rfc");
		store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(new File(dir, "ks.p12")), "secret".toCharArray());
		rootPem = pem("root");
		otherPem = pem("other");
		leafPem = new String(Files.readAllBytes(new File(dir, "leaf.pem").toPath()));
	}

	@AfterClass
	public static void removeCertificates() {
		// The directory holds only plain files, so it is empty by the time dir.delete runs.
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
	}

	@Test
	public void certificateIsReadIntoItsParts() throws Exception {
		ParsedCertificate leaf = CertificateUtils.certificates(leafPem)[0];
		ParsedCertificate root = CertificateUtils.certificates(rootPem)[0];
		assertEquals("CN=Leaf, O=Test", leaf.ᅥ());
		assertEquals("CN=Root", leaf.ⶵ());
		assertEquals(2, leaf.ᤐ());
		assertEquals(1, root.ᤐ());
		assertArrayEquals(store.getCertificate("leaf").getPublicKey().getEncoded(), leaf.publicKey().getEncoded());
		assertTrue(leaf.verifiedBy(root));
		// A self-signed root verifies against itself.
		assertTrue(root.verifiedBy(root));
		// The same issuer name with a different key must fail.
		assertFalse(leaf.verifiedBy(CertificateUtils.certificates(otherPem)[0]));
	}

	@Test
	public void publicKeyFromCertificateOrKeyInfo() throws Exception {
		byte[] spki = store.getCertificate("root").getPublicKey().getEncoded();
		PublicKey fromInfo = CertificateUtils.publicKey(Base64.getEncoder().encodeToString(spki));
		PublicKey fromCertificate = CertificateUtils.publicKey(rootPem);
		assertEquals("RSA", fromInfo.getAlgorithm());
		assertArrayEquals(spki, fromInfo.getEncoded());
		assertArrayEquals(spki, fromCertificate.getEncoded());
	}

	@Test
	public void chainIsAcceptedOnlyWhenItEndsAtATrustedCertificate() throws Exception {
		String leaf = Base64.getEncoder().encodeToString(CertificateUtils.der(leafPem));
		// The leaf goes in as base64 DER, with both roots in the trust text. Acceptance needs
		// "root" to be found even though "other", with the same name, comes first.
		PublicKey key = CertificateUtils.chainKey(new String[] {leaf}, otherPem + "\n" + rootPem);
		assertEquals("EC", key.getAlgorithm());
		ParsedCertificate[] chain = {new ParsedCertificate(CertificateUtils.der(leafPem)), new ParsedCertificate(CertificateUtils.der(rootPem))};
		// The chain ends at root, so endsAt accepts root and rejects other, though both carry the
		// same name.
		assertTrue(CertificateUtils.endsAt(chain, CertificateUtils.certificates(rootPem)));
		assertFalse(CertificateUtils.endsAt(chain, CertificateUtils.certificates(otherPem)));
		try {
			CertificateUtils.chainKey(new String[] {leaf}, otherPem);
			fail("a chain signed by another root of the same name was accepted");
		} catch (u2dcc expected) {
			assertEquals(280, expected.ᇁ);
		}
	}

	@Test
	public void unsignedOneByteValueGetsLeadingZero() throws Exception {
		BerStream out = new BerStream();
		out.writeUnsigned(new byte[] {(byte) 0x80});
		// A lone 0x80 would read as negative in a DER INTEGER, so 0x00 is put in front. The result
		// is tag 2, length 2, then 00 80.
		assertArrayEquals(new byte[] {2, 2, 0, (byte) 0x80}, out.toBytes());
	}
}
