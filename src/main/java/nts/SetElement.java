/*
 * Encodes and decodes a SET (tag 49) of AttributeTypeAndValue items, with ʯ creating each item for
 * the inherited decoder.
 */
package nts;

public class SetElement extends Asn1ElementList {

	public SetElement() {
		ᇁ = 49;
	}

	@Override
	public void ᇁ(Asn1Writer enc) throws u2dcc {
		Asn1Writer enc2 = new Asn1Writer();
		for (int i = 0; i < ᤐ.size(); i++) {
			// Any other item type aborts encoding with u2dcc code 222.
			if (!(ᤐ.get(i) instanceof AttributeTypeAndValue))
				throw new u2dcc(222, u123f.Ⲱ(46, 46, 24));

			AttributeTypeAndValue e2 = (AttributeTypeAndValue) ᤐ.get(i);
			e2.ᇁ(enc2);
		}
		enc2.ⶵ = ᇁ;
		enc.ᇁ(enc2.ᒢ());
	}

	@Override
	public int ᾇ(byte[] ber, int i) {

		/* Parse length */
		る = StringUtil.ᾇ(ber, i, ದ);

		return super.ᾇ(ber, i);

	}

	@Override
	public Asn1Element ʯ() {
		return new AttributeTypeAndValue();
	}

}
