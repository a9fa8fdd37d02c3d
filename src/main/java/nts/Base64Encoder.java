package nts;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/** Base64 coder: feed bytes with ᇁ, finish with ದ, read the result from ᚒ. */
public class Base64Encoder {
	/** Mode; callers only set 1 (encode). */
	public int ㄔ = 1;
	/** Line length of the encoded text. */
	public int ᙕ = 76;
	/** Result of the last ದ. */
	public byte[] ᚒ;
	ByteArrayOutputStream input = new ByteArrayOutputStream();

	public Base64Encoder(Object owner, Object lock) {
	}

	public void ᇁ(byte[] b, int off, int len) {
		input.write(b, off, len);
	}

	/** Encodes all input fed so far into ᚒ. */
	public void ದ(int flags) throws u2dcc {
		ᚒ = Base64.getMimeEncoder(ᙕ, new byte[] {13, 10}).encode(input.toByteArray());
		input.reset();
	}
}
