package nts;

import java.util.zip.Adler32;

/** Adler-32 checksum (java.util.zip), read as 4 big-endian bytes. */
public class Adler32Checksum extends Adler32 {

	public void ᇁ(byte[] b, int off, int len) {
		update(b, off, len);
	}

	public byte[] る() {
		long v = getValue();
		return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
	}
}
