package nts;

import java.io.IOException;
import java.io.OutputStream;

/** A byte sink over an OutputStream. */
public class u1e66 {

	public final OutputStream out;

	public u1e66(OutputStream out) {
		this.out = out;
	}

	public void ᇁ(byte b) throws IOException {
		out.write(b);
	}

	public void ᇁ(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}
}
