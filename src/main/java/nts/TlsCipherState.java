package nts;

/** The cipher state of one direction: suite with its keys, compression, sequence number and fixed IV. */
public class TlsCipherState {
	/** Suite with its keys. */
	public TlsCipherSuite ᇁ;
	/** Compression method. */
	public byte る;
	/** Extended master secret wanted. */
	public boolean ʯ;
	/** Protection active. */
	public boolean ሂ;
	long sequence;
	byte[] iv;

	/** Takes the suite with a fresh key set. */
	public void ᇁ(int suite) {
		ᇁ = TlsCipherSuite.ᇁ(suite, null);
	}

	/** Turns protection on, from sequence number 0. */
	public void ᇁ() {
		ሂ = true;
		sequence = 0;
	}

	/** The next sequence number. */
	public long ᾇ() {
		return sequence++;
	}

	/** The fixed IV (implicit nonce part). */
	public byte[] る() {
		return iv;
	}
}
