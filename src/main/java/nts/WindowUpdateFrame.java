/*
 * Writes ン as a big-endian payload before the base class serializes, and reads it back after the
 * base class parses.
 */
package nts;

/**
 * Field holding an integer value.<br>
 */
public class WindowUpdateFrame extends Http2Frame {

	public int ン = 0;

	@Override
	public byte[] ᇁ() {
		BigEndianBuffer av = new BigEndianBuffer();
		av.ᤐ(ン);
		る = 8;
		ʯ = av.る();
		return super.ᇁ();
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		// This runs after super.ᇁ(buffer), so ʯ already holds the received payload when its
		// integer is read.
		ン = new BigEndianBuffer(ʯ).ᵏ();
	}
}
