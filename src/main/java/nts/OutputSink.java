/*
 * Forwards single bytes and byte ranges straight to the wrapped stream, and IOExceptions pass
 * through unchanged.
 */
package nts;

import java.io.IOException;
import java.io.OutputStream;

/** A byte sink over an OutputStream. */
public class OutputSink {

	public final OutputStream out;

	public OutputSink(OutputStream out) {
		this.out = out;
	}

	public void ᇁ(byte b) throws IOException {
		out.write(b);
	}

	public void ᇁ(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}
}
