package nts;

/** HTTP/2 SETTINGS frame: the values of settings 1 to 6 (ン ದ ᵏ ભ ట ⶵ), -1 when absent. Sent empty (an ACK). */
public class SettingsFrame extends Http2Frame {

	public int ン = -1, ದ = -1, ᵏ = -1, ભ = -1, ట = -1, ⶵ = -1;

	public SettingsFrame() {
		る = 4;
	}

	@Override
	public void ᇁ(byte[] buffer) {
		super.ᇁ(buffer);
		BigEndianBuffer in = new BigEndianBuffer(ʯ);
		for (int i = 0; i + 6 <= ᇁ; i += 6) {
			int id = in.ン() & 0xffff;
			int value = in.ᵏ();
			switch (id) {
				case 1: ン = value; break;
				case 2: ದ = value; break;
				case 3: ᵏ = value; break;
				case 4: ભ = value; break;
				case 5: ట = value; break;
				case 6: ⶵ = value; break;
				default: break;
			}
		}
	}
}
