package nts;

/** HTTP/2 PING frame: ン is the 8-byte payload. */
public class PingFrame extends Http2Frame {

	public byte[] ン;

	public PingFrame() {
		る = 6;
	}

	@Override
	public byte[] ᇁ() {
		ʯ = ン;
		return super.ᇁ();
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		ン = ʯ;
	}
}
