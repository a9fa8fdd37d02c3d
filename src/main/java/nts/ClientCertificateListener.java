package nts;

/** Hears the certificate chain a client presents to the TLS server; sets ok[0] to accept it. */
public interface ClientCertificateListener {
	void ᇁ(String host, byte[] chain, String certDer, String certPem, String status, boolean[] ok);
}
