package nts;

import java.util.Vector;

/** HTTP/2 CONTINUATION frame: ದ holds the headers once the block ends. */
public class ContinuationFrame extends Http2Frame {

	public final ProtocolHandler handler;
	public Vector ದ;

	public ContinuationFrame(ProtocolHandler handler) {
		this.handler = handler;
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		ದ = handler.conn.headerBlock(ʯ, 0, ᇁ, (ሂ & 4) != 0);
	}
}
