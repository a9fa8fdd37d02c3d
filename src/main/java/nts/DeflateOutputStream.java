package nts;

import java.io.IOException;
import java.io.OutputStream;

/** A deflating OutputStream (through StreamPump) with hooks for a header (る()) before the first output and a trailer (ᇁ()) at the end. */
public class DeflateOutputStream extends OutputStream {

	/** Where the output goes. */
	public final OutputSink る;
	public final StreamPump pump;
	private boolean started;

	public DeflateOutputStream(OutputStream os) {
		る = new OutputSink(os);
		pump = new StreamPump(る);
	}

	/** Writes the header; none here. */
	public void る() throws IOException {
	}

	/** Writes the trailer; none here. */
	public void ᇁ() throws IOException {
	}

	private void start() throws IOException {
		if (!started) {
			started = true;
			る();
		}
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] {(byte) b}, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		start();
		pump.write(b, off, len);
	}

	/** Ends the deflate stream, writes the trailer and closes the stream below. */
	@Override
	public void close() throws IOException {
		start();
		DeflateState deflater = (DeflateState) pump.input;
		deflater.ભ = 1;
		while (deflater.ભ != 2 || !deflater.ᵏ.ሂ()) {
			pump.pump();
		}
		ᇁ();
		る.out.close();
	}
}
