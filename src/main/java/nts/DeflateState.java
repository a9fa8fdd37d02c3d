package nts;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Deflate state that StreamPump drives: the pump fills the window ᇁ up to ሂ and slides it; the
 * bytes from る on are handed to java.util.zip.Deflater (raw deflate), which does the compressing.
 */
public class DeflateState extends DeflateInput {

	public byte[] ᇁ = new byte[65536];
	/** ሂ: end of the bytes in the window; る: start of those not yet handed on; ભ: 0 running, 1 finish asked, 2 finished, 3 flush asked. */
	public int ሂ, る, ભ;
	/** Hash heads and chains, which the pump moves when it slides the window (the JDK deflater keeps its own). */
	public short[] Ⲱ = new short[16384], ᥝ = new short[65536];
	public final Pending ᵏ = new Pending();
	public final Blocks ⶵ = new Blocks();
	final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);

	/** Output made and not yet taken by the pump. */
	public class Pending {
		byte[] data = new byte[0];
		int taken;

		/** Is everything taken? */
		public boolean ሂ() {
			return taken == data.length;
		}

		/** Ends the output on a byte boundary: the JDK deflater's output already does. */
		public void ᇁ() {
		}
	}

	/** Compresses what was handed on into the (empty) pending output. */
	public class Blocks {

		/** With last, ends the stream; a flush (ભ 3) ends the block on a byte. */
		public void ᇁ(Pending pending, boolean last) {
			if (last) {
				deflater.finish();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = deflater.deflate(b, 0, b.length, ભ == 3 ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH)) > 0) {
				out.write(b, 0, n);
			}
			pending.data = out.toByteArray();
			pending.taken = 0;
		}

		/** Starts the next block: the JDK deflater needs nothing. */
		public void ᇁ() {
		}
	}

	/** Hands the window's bytes from る on to the deflater, all but a 257-byte lookahead when asked; true when any were. */
	public boolean ᇁ(boolean lookahead) {
		int n = ሂ - る - (lookahead ? 257 : 0);
		if (n <= 0) {
			return false;
		}
		deflater.setInput(ᇁ, る, n);
		る += n;
		return true;
	}

	/** Takes up to len bytes of the pending output into out. */
	public int ᇁ(byte[] out, int off, int len) {
		int n = Math.min(len, ᵏ.data.length - ᵏ.taken);
		System.arraycopy(ᵏ.data, ᵏ.taken, out, off, n);
		ᵏ.taken += n;
		return n;
	}
}
