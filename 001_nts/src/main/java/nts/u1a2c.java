package nts;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/** Base64 coder: feed bytes with ᇁ, finish with ದ, read the result from ᚒ. */
public class u1a2c {
	/** 1 encodes, anything else decodes. */
	public int ㄔ = 1;
	/** Line length of the encoded text. */
	public int ᙕ = 76;
	/** Result of the last ದ. */
	public byte[] ᚒ;
	ByteArrayOutputStream input = new ByteArrayOutputStream();

	public u1a2c(Object owner, Object lock) {
	}

	public void ᇁ(byte[] b, int off, int len) {
		input.write(b, off, len);
	}

	/** Codes all input fed so far into ᚒ; bad base64 throws. */
	public void ದ(int flags) throws u2dcc {
		byte[] data = input.toByteArray();
		input.reset();
		try {
			ᚒ = ㄔ == 1 ? Base64.getMimeEncoder(ᙕ, new byte[] {13, 10}).encode(data) : Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new u2dcc(e);
		}
	}
}
