package nts;

import java.util.Vector;

/** HTTP/2 CONTINUATION frame: ದ holds the headers once the block ends. */
public class u14c3 extends u317f {

	public final ProtocolHandler handler;
	public Vector ದ;

	public u14c3(ProtocolHandler handler) {
		this.handler = handler;
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		ದ = handler.conn.headerBlock(ʯ, 0, ᇁ, (ሂ & 4) != 0);
	}
}
