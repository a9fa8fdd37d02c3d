package nts;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/** HTTP/2 HEADERS frame: the headers read (ట), or, when ン is set, the handler's headers sent as an HPACK block of plain literals. */
public class HeadersFrame extends Http2Frame {

	/** Connection-specific headers, which HTTP/2 forbids (RFC 7540, 8.1.2.2). */
	public static final String[] ᤐ = {"connection", "keep-alive", "proxy-connection", "transfer-encoding", "upgrade"};

	public final ProtocolHandler handler;
	public Vector ట;
	public boolean ン;

	public HeadersFrame(ProtocolHandler handler) {
		this.handler = handler;
		る = 1;
	}

	@Override
	public byte[] ᇁ() {
		if (ン) {
			ByteArrayOutputStream block = new ByteArrayOutputStream();
			for (Object o : handler.headers) {
				// literal header field without indexing, new name (RFC 7541, 6.2.2)
				block.write(0);
				literal(block, ((HeaderField) o).ᇁ.toLowerCase());
				literal(block, ((HeaderField) o).る);
			}
			ʯ = block.toByteArray();
		}
		return super.ᇁ();
	}

	/** A plain string literal: 7-bit prefix length, then the bytes. */
	private static void literal(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		int n = b.length;
		if (n < 127) {
			out.write(n);
		} else {
			out.write(127);
			for (n -= 127; n >= 128; n >>>= 7) {
				out.write(n & 127 | 128);
			}
			out.write(n);
		}
		out.write(b, 0, b.length);
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		int off = (ሂ & 8) != 0 ? 1 : 0;
		int pad = off == 1 ? ʯ[0] & 255 : 0;
		if ((ሂ & 0x20) != 0) {
			off += 5;
		}
		ట = handler.conn.headerBlock(ʯ, off, ᇁ - off - pad, (ሂ & 4) != 0);
	}
}
