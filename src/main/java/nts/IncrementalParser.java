package nts;

/** A parser fed step by step: る is the number of bytes it wants next (0: done), and each call hands over that many. */
public abstract class IncrementalParser {

	public int る;

	public abstract void る(byte[] data, int offset, int length);
}
