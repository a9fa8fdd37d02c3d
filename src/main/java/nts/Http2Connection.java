package nts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/** One HTTP/2 connection: its settings and windows, the HPACK decoder state, the output, and the events and log of its streams. */
public class Http2Connection {

	/** Initial windows, local (ట) and peer (ⶵ); connection windows, receive (Љ) and send (Ⲱ). */
	public int ట = 65535, ⶵ = 65535, Љ = 65535, Ⲱ = 65535;
	/** Peer settings: header table size (ದ), enable push (ᵏ), max concurrent streams (ભ), max frame size (ᤐ), max header list size. */
	public int ದ = 4096, ᵏ = 1, ભ = Integer.MAX_VALUE, ᤐ = 16384, maxHeaderList = -1;

	/** The log: level ʅ (0 basic, 1 also header lines, 2 also frames) and its lines. */
	public static class Log {
		public int ʅ;
		public final Vector<String> lines = new Vector<>();
	}

	public final Log ᇁ = new Log();
	/** Events of the streams as {Integer kind, Object data}: 0 header pair, 1 headers complete, 2 data, 3 end of stream. */
	public final Vector<Object[]> events = new Vector<>();
	public final OutputStream out;

	private final ByteArrayOutputStream block = new ByteArrayOutputStream();
	/** HPACK dynamic table, newest first, with its size and limit (RFC 7541, 4). */
	private final Vector<HeaderField> table = new Vector<>();
	private int tableSize, tableMax = 4096;

	/** HPACK Huffman code lengths of bytes 0 to 255, as '0' + length; the code is canonical (RFC 7541, appendix B). */
	private static final String CODE_LENGTHS =
		"=GLLLLLLLHNLLNLLLLLLLLNLLLLLLLLL6::<=68;::8;8666555666666678?6<:=67777777777777777777777878=C=>6?56565666577666567655677777?;>=LDFDDFFFGFGGGGGHGHHFGHGGGGEFGFGGHFEDFFGGEGFFHEFGGEEFEGFGGDFFFGFFGJJDCFGFIJJJKKJHICEJKKJKHEEJJLKKKDHDEFEEGFFIIHHJGJKJJKKKKKLKKKKKJ";
	/** HPACK static table (RFC 7541, appendix A): name or name=value. */
	private static final String[] STATIC = (":authority|:method=GET|:method=POST|:path=/|:path=/index.html|:scheme=http"
		+ "|:scheme=https|:status=200|:status=204|:status=206|:status=304|:status=400|:status=404|:status=500"
		+ "|accept-charset|accept-encoding=gzip, deflate|accept-language|accept-ranges|accept"
		+ "|access-control-allow-origin|age|allow|authorization|cache-control|content-disposition|content-encoding"
		+ "|content-language|content-length|content-location|content-range|content-type|cookie|date|etag|expect"
		+ "|expires|from|host|if-match|if-modified-since|if-none-match|if-range|if-unmodified-since|last-modified"
		+ "|link|location|max-forwards|proxy-authenticate|proxy-authorization|range|referer|refresh|retry-after"
		+ "|server|set-cookie|strict-transport-security|transfer-encoding|user-agent|vary|via|www-authenticate")
		.split("\\|");
	/** Canonical decoding tables: codes per length, and the bytes ordered by code. */
	private static final int[] COUNT = new int[31];
	private static final char[] SYMBOL = new char[256];

	static {
		int n = 0;
		for (int len = 1; len <= 30; len++) {
			for (int s = 0; s < 256; s++) {
				if (CODE_LENGTHS.charAt(s) - '0' == len) {
					COUNT[len]++;
					SYMBOL[n++] = (char) s;
				}
			}
		}
	}

	public Http2Connection(OutputStream out) {
		this.out = out;
	}

	/** Writes bytes to the peer. */
	public void ᇁ(byte[] bytes) {
		try {
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			throw new u2dcc(e);
		}
	}

	/** Reports an event of a stream. */
	public void ᇁ(int kind, Object data) {
		events.add(new Object[] {kind, data});
	}

	/** Logs a line. */
	public void ᇁ(String line, String category) {
		ᇁ.lines.add(category + ": " + line);
	}

	/** Logs a frame-level line, kept at level 2. */
	public void る(String line, String category) {
		if (ᇁ.ʅ >= 2) {
			ᇁ(line, category);
		}
	}

	/** The peer's SETTINGS_MAX_HEADER_LIST_SIZE. */
	public void ᾇ(int size) {
		maxHeaderList = size;
	}

	/** Adds a header-block fragment; when the block ends (end), decodes it (RFC 7541) and returns its headers, else none. */
	public Vector<HeaderField> headerBlock(byte[] b, int off, int len, boolean end) {
		block.write(b, off, len);
		Vector<HeaderField> headers = new Vector<>();
		if (!end) {
			return headers;
		}
		byte[] d = block.toByteArray();
		block.reset();
		int[] p = {0};
		while (p[0] < d.length) {
			int c = d[p[0]] & 255;
			if (c >= 128) {
				headers.add(entry(integer(d, p, 7)));
			} else if (c >= 32 && c < 64) {
				tableMax = integer(d, p, 5);
				evict();
			} else {
				boolean indexed = c >= 64;
				int i = integer(d, p, indexed ? 6 : 4);
				String name = i == 0 ? string(d, p) : entry(i).ᇁ;
				HeaderField h = new HeaderField(name, string(d, p));
				if (indexed) {
					table.add(0, h);
					tableSize += 32 + name.length() + h.る.length();
					evict();
				}
				headers.add(h);
			}
		}
		return headers;
	}

	private void evict() {
		while (tableSize > tableMax) {
			HeaderField h = table.remove(table.size() - 1);
			tableSize -= 32 + h.ᇁ.length() + h.る.length();
		}
	}

	private HeaderField entry(int i) {
		if (i > STATIC.length) {
			return table.get(i - STATIC.length - 1);
		}
		String[] f = STATIC[i - 1].split("=", 2);
		return new HeaderField(f[0], f.length > 1 ? f[1] : "");
	}

	/** An integer with a prefix of the given bits (RFC 7541, 5.1). */
	private static int integer(byte[] d, int[] p, int bits) {
		int max = (1 << bits) - 1;
		int v = d[p[0]++] & max;
		if (v < max) {
			return v;
		}
		for (int shift = 0; ; shift += 7) {
			int b = d[p[0]++];
			v += (b & 127) << shift;
			if (b >= 0) {
				return v;
			}
		}
	}

	/** A string literal, plain or Huffman-coded (RFC 7541, 5.2). */
	private static String string(byte[] d, int[] p) {
		boolean huffman = d[p[0]] < 0;
		int n = integer(d, p, 7);
		int start = p[0];
		p[0] += n;
		if (!huffman) {
			return new String(d, start, n, StandardCharsets.ISO_8859_1);
		}
		StringBuilder s = new StringBuilder();
		int code = 0, first = 0, index = 0, len = 0;
		for (int bit = 0; bit < n * 8; bit++) {
			code |= d[start + bit / 8] >> (7 - bit % 8) & 1;
			int count = COUNT[++len];
			if (code - count < first) {
				s.append(SYMBOL[index + code - first]);
				code = first = index = len = 0;
			} else {
				index += count;
				first = (first + count) << 1;
				code <<= 1;
			}
		}
		return s.toString();
	}
}
