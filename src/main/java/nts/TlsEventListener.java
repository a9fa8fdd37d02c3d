/*
 * Callbacks that receive TLS status text and server certificate details.
 */
package nts;

public interface TlsEventListener {

    public void fireSSLStatus(String statusMessage);

    /**
     * Being an array, ok lets an implementation pass a verdict back.
     */
    public void fireSSLServerAuthentication(byte[] encodedCert, String certDER, String certPEM, String status, boolean[] ok);
}
