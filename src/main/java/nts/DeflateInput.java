package nts;

/** Input of a deflater: ᾇ[ʯ..ン) is still to be taken in. */
public class DeflateInput {

	public byte[] ᾇ;
	public int ʯ;
	public int ン;

	/** Is all input taken in? */
	public boolean る() {
		return ʯ >= ン;
	}
}
