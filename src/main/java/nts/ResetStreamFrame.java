package nts;

/** HTTP/2 RST_STREAM frame: ン is the error code. */
public class ResetStreamFrame extends Http2Frame {

	public int ン;

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		ン = new BigEndianBuffer(ʯ).ᵏ();
	}
}
