package nts;

/** Bit helper of the inflater. */
public class u172b {

	/** The low 16 bits of x in reverse order. */
	public static int る(int x) {
		return Integer.reverse(x) >>> 16;
	}
}
