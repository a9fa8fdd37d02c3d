package nts;

import java.util.Vector;

/** HTTP/2 PUSH_PROMISE frame: ભ holds the promised request's headers once the block ends. */
public class PushPromiseFrame extends Http2Frame {

	public final ProtocolHandler handler;
	public Vector ભ;

	public PushPromiseFrame(ProtocolHandler handler) {
		this.handler = handler;
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		int off = (ሂ & 8) != 0 ? 1 : 0;
		int pad = off == 1 ? ʯ[0] & 255 : 0;
		// skip the promised stream id
		off += 4;
		ભ = handler.conn.headerBlock(ʯ, off, ᇁ - off - pad, (ሂ & 4) != 0);
	}
}
