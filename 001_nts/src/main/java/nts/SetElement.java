package nts;

public class SetElement extends u1f44 {

	public SetElement() {
		ᇁ = 49;
	}

	@Override
	public void ᇁ(u1700 enc) throws u2dcc {
		u1700 enc2 = new u1700();
		for (int i = 0; i < ᤐ.size(); i++) {
			if (!(ᤐ.get(i) instanceof u1d19))
				throw new u2dcc(222, u123f.Ⲱ(46, 46, 24));

			u1d19 e2 = (u1d19) ᤐ.get(i);
			e2.ᇁ(enc2);
		}
		enc2.ⶵ = ᇁ;
		enc.ᇁ(enc2.ᒢ());
	}

	@Override
	public int ᾇ(byte[] ber, int i) {

		/* Parse length */
		る = u174d.ᾇ(ber, i, ದ);

		return super.ᾇ(ber, i);

	}

	@Override
	public u1665 ʯ() {
		return new u1d19();
	}

}
