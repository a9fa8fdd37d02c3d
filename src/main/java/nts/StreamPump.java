/*
 * Compresses bytes into a sink. write feeds input in slices to a DeflateState and calls pump until
 * each slice is taken. Each pump copies pending input into the sliding window, runs a compression
 * step and forwards up to 4096 output bytes to the sink.
 */
package nts;

import java.io.IOException;

public class StreamPump {

	public byte[] buffer;
	public DeflateInput input;
	public OutputSink sink;
	public StreamPump(OutputSink target) {
		buffer = null;
		input = null;
		sink = null;
		this.sink = target;
		this.buffer = new byte[4096];
		this.input = (DeflateInput) new DeflateState();
	}
	
	public void write(byte[] data, int start, int len) throws IOException
	{
		// Slices are at most 1000 bytes, so a len of 2500 goes in as 1000, 1000 and 500.
		while (len > 0) {
			int proc_len = 1000;
			if (len < 1000)
				proc_len = len;
			
			input.ᾇ = data;
			input.ʯ = start;
			input.ン = start += proc_len;
			// A pump that yields nothing while input.る() is still false throws, so this loop
			// cannot spin forever.
			while (!input.る()) {
				int k = pump();
				if (k <= 0 && !input.る()) {
					throw new IOException(u308b.ᇁ("", 0, 24, 0x4c));
				}
			}
			
			len -= proc_len;
		}
	}

	/**
	 * Writes little-endian: 0x1234 is written as 0x34, then 0x12.
	 */
	public void writeShort(int insert) throws IOException
	{
		sink.ᇁ((byte) insert);
		sink.ᇁ((byte) (insert >> 8));
	}
	
	public final int pump() throws IOException {
		DeflateInput current = input;
		byte[] buf = buffer;
		int off = 0;
		int len = buf.length;
		int outputCount;
		DeflateState deflater = (DeflateState) current;
		if (!deflater.ᵏ.ሂ()) {
			outputCount = deflater.ᇁ(buf, off, len);
		} else {
			int inputPos = deflater.ʯ;
			int inputEnd = deflater.ン;
			if (inputPos < inputEnd) {
				int windowEnd = deflater.ሂ;
				// Slide the window down when the pending input would not fit
				if (windowEnd + inputEnd - inputPos >= 0xffff) {
					int shift = deflater.る - 32768;
					byte[] window = deflater.ᇁ;
					System.arraycopy(window, shift, window, 0, windowEnd - shift);
					for (int i = 0; i < 16384; i++) {
						int head = deflater.Ⲱ[i] & 0xffff;
						if (head != 0xffff) {
							if (head < shift) {
								deflater.Ⲱ[i] = -1;
							} else
								deflater.Ⲱ[i] -= (short) shift;
						}
					}
					for (int i = shift; i < deflater.る; i++) {
						int prev = deflater.ᥝ[i] & 0xffff;
						if (prev != 0xffff && prev >= shift) {
							deflater.ᥝ[i - shift] = (short) (prev - shift);
						} else
							deflater.ᥝ[i - shift] = -1;
					}
					deflater.る -= shift;
					deflater.ሂ -= shift;
				}
				int chunk = Math.min(0xffff - deflater.ሂ, deflater.ン - deflater.ʯ);
				System.arraycopy(deflater.ᾇ, deflater.ʯ, deflater.ᇁ, deflater.ሂ, chunk);
				deflater.ሂ += chunk;
				deflater.ʯ += chunk;
			}
			// The ᇁ(true) step runs only when at least 257 bytes lie past る. Otherwise states 1
			// and 3 finish with ᇁ(false) and move to 2 and 0 once る reaches ሂ, while state 2 only
			// drains.
			if ((deflater.る + 257 <= deflater.ሂ) && deflater.ᇁ(true)) {
				deflater.ⶵ.ᇁ(deflater.ᵏ, false);
				deflater.ⶵ.ᇁ();
				outputCount = deflater.ᇁ(buf, off, len);
			} else {
				int state = deflater.ભ;
				if (state != 1 && state != 3) {
					if (state == 2) {
						outputCount = deflater.ᇁ(buf, off, len);
					} else
						outputCount = 0;
				} else {
					deflater.ᇁ(false);
					if (deflater.る != deflater.ሂ) {
						deflater.ⶵ.ᇁ(deflater.ᵏ, false);
						deflater.ⶵ.ᇁ();
						outputCount = deflater.ᇁ(buf, off, len);
					} else {
						deflater.ⶵ.ᇁ(deflater.ᵏ, deflater.ભ == 1);
						deflater.ⶵ.ᇁ();
						if (deflater.ભ == 1) {
							deflater.ᵏ.ᇁ();
						}
						deflater.ભ = (deflater.ભ == 1 ? 2
								: 0);
						outputCount = deflater.ᇁ(buf, off, len);
					}
				}
			}
		}
		if (outputCount > 0)
			sink.ᇁ(buffer, 0, outputCount);

		return outputCount;
	}
}
