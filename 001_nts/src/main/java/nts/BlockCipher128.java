package nts;

public class BlockCipher128 extends u1646 {

	public BlockCipher128() {
		super();
		ದ = new u1e9[] { new u1e9(128, 192, 64) };
		ᇁ = 128;
		る = 64;
		ሂ = 64;
	}

	/**
	 * Encrypts a single 8-byte block in place using three key schedules.
	 *
	 * @param input the block, overwritten with the result
	 * @param Key1  first key schedule
	 * @param Key2  second key schedule
	 * @param Key3  third key schedule
	 */
	public static void encryptBlock(byte[] input, int[] Key1, int[] Key2, int[] Key3) {
		int[] X = new int[2];
		int i = 0;
		int pos = i;

		for (i = 0; i < 2; i++) {
			int x0 = input[pos++] & 0xFF;
			int x1 = (input[pos++] << 8) & 0xFF00;
			int x2 = (input[pos++] << 16) & 0xFF0000;
			int x3 = (input[pos++] << 24) & 0xFF000000;

			X[i] = (x0) | (x1) | (x2) | (x3);
		}

		ub1d.る(X, Key1);
		ub1d.ᇁ(X, Key2);
		ub1d.る(X, Key3);

		/* Writing output */
		i = pos = 0;
		for (i = 0; i < 2; ++i) {
			input[pos++] = (byte) X[i];
			input[pos++] = (byte) (X[i] >>> 8);
			input[pos++] = (byte) (X[i] >>> 16);
			input[pos++] = (byte) (X[i] >>> 24);
		}
	}

	/**
	 * Decrypts a single 8-byte block in place using three key schedules.
	 *
	 * @param input the block, overwritten with the result
	 * @param Key1  first key schedule
	 * @param Key2  second key schedule
	 * @param Key3  third key schedule
	 */
	public static void decryptBlock(byte[] input, int[] Key1, int[] Key2, int[] Key3) {

		int[] X = new int[2];
		int i = 0;
		int pos = i;

		for (i = 0; i < 2; i++) {
			int x0 = input[pos++] & 0xFF;
			int x1 = (input[pos++] << 8) & 0xFF00;
			int x2 = (input[pos++] << 16) & 0xFF0000;
			int x3 = (input[pos++] << 24) & 0xFF000000;

			X[i] = (x0) | (x1) | (x2) | (x3);
		}

		ub1d.ᇁ(X, Key3);
		ub1d.る(X, Key2);
		ub1d.ᇁ(X, Key1);

		i = pos = 0;
		for (i = 0; i < 2; i++) {
			input[pos++] = (byte) X[i];
			input[pos++] = (byte) (X[i] >>> 8);
			input[pos++] = (byte) (X[i] >>> 16);
			input[pos++] = (byte) (X[i] >>> 24);
		}

	}

	@Override
	public u1507 る(byte[] msgk, byte[] counter) {
		return new u1956(msgk, counter, ᵏ, ભ, ሂ);
	}

	@Override
	public u1507 ᇁ(byte[] msgk, byte[] counter) {
		return new u16e8(msgk, counter, ᵏ, ભ, ሂ);

	}

	@Override
	public void る(byte[] param) throws u45a {

		super.る(param);
		u1646.ሂ(this.ʯ);

		u1646.ሂ(java.util.Arrays.copyOfRange(this.ʯ, 8, 16));
		if (this.ʯ.length == 24)
			u1646.ሂ(java.util.Arrays.copyOfRange(this.ʯ, 16, 24));

	}

}
