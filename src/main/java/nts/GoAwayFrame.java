package nts;

/** HTTP/2 GOAWAY frame: last stream id ン, error code ದ, debug data ᵏ (null when none). */
public class GoAwayFrame extends Http2Frame {

	public int ン;
	public int ದ;
	public byte[] ᵏ;

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		BigEndianBuffer in = new BigEndianBuffer(ʯ);
		ン = in.ᵏ() & 0x7fffffff;
		ದ = in.ᵏ();
		if (ᇁ > 8) {
			ᵏ = in.ン(ᇁ - 8);
		}
	}
}
