/*
 * Encodes and decodes a SEQUENCE (tag 48) of three parts in order; decoding stops at the first
 * part whose ట is false and returns that offset.
 */
package nts;

public class SequenceElement extends Asn1Element {

	public Asn1RawSequence part1 = new Asn1RawSequence();
	public SignatureAlgorithm part2 = new SignatureAlgorithm();
	public Asn1BitString part3 = new Asn1BitString();

	public SequenceElement() {
		ᇁ = 48;
	}

	@Override
	public void ᇁ(Asn1Writer enc) throws u2dcc {
		Asn1Writer e2 = new Asn1Writer();
		part1.ᇁ(e2);
		part2.ᇁ(e2);
		// part3 is written from its る and ᇁ fields through e2.ሂ.
		e2.ሂ(part3.る, part3.ᇁ);
		e2.ⶵ = ᇁ;
		enc.ᇁ(e2.ᒢ());
	}

	@Override
	public int ᾇ(byte[] ber, int i) {
		int offset = 0;
		offset = part1.ሂ(ber, i);
		if (!part1.ట)
			return offset;
		offset = part2.ሂ(ber, offset);
		if (!part2.ట)
			return offset;
		offset = part3.ሂ(ber, offset);
		if (!part3.ట)
			return offset;
		return ᇁ(ber, offset);
	}

}
