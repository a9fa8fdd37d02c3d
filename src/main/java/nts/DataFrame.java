package nts;

/** HTTP/2 DATA frame: ದ is the data without padding. */
public class DataFrame extends Http2Frame {

	public byte[] ದ;

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		int pad = (ሂ & 8) != 0 ? (ʯ[0] & 255) + 1 : 0;
		ದ = new byte[ᇁ - pad];
		System.arraycopy(ʯ, pad > 0 ? 1 : 0, ದ, 0, ದ.length);
	}
}
