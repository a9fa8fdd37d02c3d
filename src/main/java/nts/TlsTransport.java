package nts;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** The transport of a TLS engine: raw bytes go to its stream, application data is kept for its reader. */
public class TlsTransport extends TransportConnection {
	/** Component whose wait runs while a record must wait for the handshake. */
	public SocketComponent ᙥ;
	/** Handle of the connection, passed back with its data. */
	public Object ᛚ;
	/** The underlying connection. */
	public TransportConnection ᥠ;
	/** Where the records go. */
	public OutputStream out;
	/** Application data received so far. */
	public ByteArrayOutputStream received = new ByteArrayOutputStream();

	/** Keeps application data for the handle; null marks the end of the stream. */
	public void ᇁ(Object handle, byte[] data) {
		if (data == null) {
			ᇁ = true;
		} else {
			received.write(data, 0, data.length);
		}
	}

	/** Sends len bytes of b from off. */
	public void ᇁ(byte[] b, int off, int len, int flags, int total) {
		try {
			out.write(b, off, len);
			out.flush();
		} catch (Exception e) {
			throw new u2dcc(e);
		}
	}
}
