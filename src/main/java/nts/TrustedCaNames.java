package nts;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Vector;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** The trusted certificate authorities of the platform, named in a certificate request. */
public class TrustedCaNames {

	/** The encoded subject names of the platform's trusted CAs (empty if the store cannot be read). */
	public Vector<byte[]> ᇁ() {
		Vector<byte[]> names = new Vector<>();
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					for (X509Certificate ca : ((X509TrustManager) manager).getAcceptedIssuers()) {
						names.add(ca.getSubjectX500Principal().getEncoded());
					}
				}
			}
		} catch (Exception e) {
		}
		return names;
	}
}
