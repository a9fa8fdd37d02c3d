package nts;

/** Reads bits LSB-first from buf[pos..end). */
public class BitReader {
	public byte[] buf;
	public int pos = 0;
	public int end = 0;
	public int bitBuf = 0;
	public int bitCount = 0;

	/**
	 * Try to peek at the next n bits. Guaranteed not to peek more than 16 bits.
	 * @param n number of bits
	 * @return the next n bits, or -1 if not enough input is left.
	 */
	public int peekBits(int n) {
		if (bitCount < n) {
			if (pos == end) return -1; // No input

			// Add more bits
			if (pos == end - 1) {
				int b0 = (int) buf[pos++] & 0xff;
				bitBuf |= b0 << bitCount;
				bitCount += 8;
				if (bitCount < n) return -1;
			} else {
				int b0 = (int) buf[pos++] & 0xff;
				int b1 = (int) buf[pos++] & 0xff;
				bitBuf |= (b0 | b1 << 8) << bitCount;
				bitCount += 16;

			}
		}
		return bitBuf & ((1 << n) - 1);
	}

	/** peekBits under the name HuffmanDecoder calls. */
	public int ᾇ(int n) {
		return peekBits(n);
	}

	/** skipBits under the name HuffmanDecoder calls. */
	public void ᇁ(int n) {
		skipBits(n);
	}

	/**
	 * Advance the current bit position by n bits.
	 * @param n number of bits
	 */
	public void skipBits(int n) {
		bitBuf >>= (n);
		bitCount -= n;
	}

	/**
	 * @param n number of bits
	 * @return the next n bits and advance the bit position.
	 */
	public int readBits(int n) throws u2dcc {
		int val = peekBits(n);
		if (val != -1) {
			skipBits(n);
		}
		return val;
	}

	public int tryReadBits(int n) {
		int val = peekBits(n);
		if (val != -1) {
			skipBits(n);
		}
		return val;
	}

	public int available() {
		return end - pos + (bitCount >> 3);
	}

	public void alignToByte() {
		bitBuf >>= (bitCount & 7);
		bitCount &= 0xfff8;
	}

	public boolean isAtEnd() {
		return pos == end;
	}

	public int read(byte[] b, int off, int len) {
		int total = 0;
		while (bitCount > 0 && len > 0) {
			b[off++] = (byte) bitBuf;
			bitBuf >>= 8;
			bitCount -= 8;
			len--;
			total++;
		}
		if (len == 0) return total;
		int avail = end - pos;
		if (len > avail) len = avail;
		System.arraycopy(buf, pos, b, off, len);
		pos += len;
		/* Check for odd byte */
		if ((pos - end & 1) != 0) {
			int b0 = buf[pos++] & 0xff;
			bitBuf = b0;
			bitCount = 8;

		}
		return total + len;
	}
}
