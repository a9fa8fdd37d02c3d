package nts;

public class SequenceElement extends u1665 {

	public u30e8 part1 = new u30e8();
	public u2d19 part2 = new u2d19();
	public u536 part3 = new u536();

	public SequenceElement() {
		ᇁ = 48;
	}

	@Override
	public void ᇁ(u1700 enc) throws u2dcc {
		u1700 e2 = new u1700();
		part1.ᇁ(e2);
		part2.ᇁ(e2);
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
