package nts;

/** HTTP/2 PING frame: ン is the 8-byte payload. */
public class u1790 extends u317f {

	public byte[] ン;

	public u1790() {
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
