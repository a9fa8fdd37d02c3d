package nts;

/** Bit helper of the inflater. */
public class BitReversal {

	/** The low 16 bits of x in reverse order. */
	public static int る(int x) {
		return Integer.reverse(x) >>> 16;
	}
}
