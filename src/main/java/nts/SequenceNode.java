/*
 * Encodes a tag-0x30 list of RelativeDistinguishedName children into a temporary Asn1Writer, then
 * passes its bytes to wr_env. Any other child type raises error 222.
 */
package nts;

public class SequenceNode extends Asn1ElementList {

	public SequenceNode() {
		ᇁ = 0x30;
	}

	@Override
	public Asn1Element ʯ() {
		return new RelativeDistinguishedName();
	}
	@Override
	public void ᇁ(Asn1Writer wr_env) throws u2dcc {
		Asn1Writer sequence = new Asn1Writer();
		for (int i = 0; i < ᤐ.size(); i++) {
			if (SequenceNode.this.ᤐ.get(i) instanceof RelativeDistinguishedName) {
				((RelativeDistinguishedName) SequenceNode.this.ᤐ.get(i)).ᇁ(sequence);
			} else
				throw new u2dcc(222, u123f.ભ(0x26, 0x26, 0x6d));
		}
		sequence.ⶵ = SequenceNode.this.ᇁ;
		wr_env.ᇁ(sequence.ᒢ());
	}

}
