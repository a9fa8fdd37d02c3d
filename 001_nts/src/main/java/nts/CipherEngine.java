package nts;

public class CipherEngine extends u464 {

	public CipherEngine() {
		ದ = new u1e9[] { new u1e9((u133b.ӓ) ? 8 : 112, 128, 8) };
		ン = new u1e9[] { new u1e9(64, 64, 0) };

		る = 64;
		ሂ = 64;
		ᇁ = 64;

		ᵏ = 1;
		ભ = 1;

	}

	@Override
	public void ᾇ() throws u45a {
		る(u10b6.る(ᇁ / 8));
	}

	@Override
	public void ሂ() throws u45a {
		ᇁ(u10b6.る(る / 8));
	}

	@Override
	public u1507 ᇁ(byte[] msgk, byte[] counter) throws u45a {
		return new u811(msgk, counter, ᵏ, ભ, ሂ);

	}

	@Override
	public u1507 る(byte[] msgk, byte[] counter) throws u45a {
		return new u1c66(msgk, counter, ᵏ, ભ, ሂ);

	}

}
