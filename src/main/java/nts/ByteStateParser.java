package nts;

/**
 * Incremental header parser driven by a state machine.<br>
 * Each state stores in {@code る} how many bytes it needs next: fixed fields,
 * a flag byte, then the optional parts selected by the flags (length-prefixed
 * extra data, two zero-terminated fields and a two-byte trailer).<br>
 * {@code る} set to 0 ends the header.<br>
 */
public class ByteStateParser extends IncrementalParser {

	public ByteStateParser() {
		super();
		new TextBuffer();
		// The first call receives three bytes and only moves on to the flag byte.
		る = 3;
		state = 100;
	}

	public int flags = 0;

	public int state = 100;

	@Override
	public void る(byte[] data, int offset, int length) {
		switch (state) {
		case 100:
			state = 110;
			る = 1;
			break;
		case 110:
			flags = data[offset];
			state = 120;
			る = 6;
			break;
		case 120:
			// Optional parts always follow in the order flag 4, 8, 0x10, 2, and each later state
			// checks only the flags after its own.
			if ((flags & 4) != 0) {
				state = 130;
				る = 2;
				break;
			}
			if ((flags & 8) != 0) {
				state = 140;
				る = 1;
				break;
			}
			if ((flags & 0x10) != 0) {
				state = 150;
				る = 1;
				break;
			}
			if ((flags & 2) != 0) {
				state = 160;
				る = 2;
				break;
			}
			// No flags set, so the header ends after the six fixed bytes.
			る = 0;
			break;
		case 130:
			// little-endian length of the extra data
			int len = (data[offset] & 255) + ((data[offset + 1] & 255) << 8);
			// Bytes 0x10 0x01 give 272. A zero length skips the data state.
			if (len > 0) {
				state = 131;
				る = len;
				break;
			}
			if ((flags & 8) != 0) {
				state = 140;
				る = 1;
				break;
			}
			if ((flags & 0x10) != 0) {
				state = 150;
				る = 1;
				break;
			}
			if ((flags & 2) != 0) {
				state = 160;
				る = 2;
				break;
			}
			る = 0;
			break;
		case 131:
			る = 0;
			if ((flags & 8) != 0) {
				state = 140;
				る = 1;
				break;
			}
			if ((flags & 0x10) != 0) {
				state = 150;
				る = 1;
				break;
			}
			if ((flags & 2) != 0) {
				state = 160;
				る = 2;
				break;
			}
			る = 0;
			break;
		case 140:
			// read byte by byte until the terminating zero
			if ((byte) (data[offset] & 255) == 0) {
				if ((flags & 0x10) != 0) {
					state = 150;
					る = 1;
					break;
				}
				if ((flags & 2) != 0) {
					state = 160;
					る = 2;
					break;
				}
				る = 0;
			}

			break;
		case 150:
			// read byte by byte until the terminating zero
			if ((byte) (data[offset] & 255) == 0) {
				if ((flags & 2) != 0) {
					state = 160;
					る = 2;
					break;
				}
				る = 0;
			}

			break;
		case 160:
			る = 0;
			break;
		default:
			break;
		}
	}

}
