package nts;

public class SequenceNode extends u1f44 {

	public SequenceNode() {
		ᇁ = 0x30;
	}

	@Override
	public u1665 ʯ() {
		return new u3b3();
	}
	@Override
	public void ᇁ(u1700 wr_env) throws u2dcc {
		u1700 sequence = new u1700();
		for (int i = 0; i < ᤐ.size(); i++) {
			if (SequenceNode.this.ᤐ.get(i) instanceof u3b3) {
				((u3b3) SequenceNode.this.ᤐ.get(i)).ᇁ(sequence);
			} else
				throw new u2dcc(222, u123f.ભ(0x26, 0x26, 0x6d));
		}
		sequence.ⶵ = SequenceNode.this.ᇁ;
		wr_env.ᇁ(sequence.ᒢ());
	}

}
