package nts;

public class BlockCipher128 extends DesSpec {

	public BlockCipher128() {
		super();
		ದ = new SizeRange[] { new SizeRange(128, 192, 64) };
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

		DesCore.る(X, Key1);
		DesCore.ᇁ(X, Key2);
		DesCore.る(X, Key3);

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

		DesCore.ᇁ(X, Key3);
		DesCore.る(X, Key2);
		DesCore.ᇁ(X, Key1);

		i = pos = 0;
		for (i = 0; i < 2; i++) {
			input[pos++] = (byte) X[i];
			input[pos++] = (byte) (X[i] >>> 8);
			input[pos++] = (byte) (X[i] >>> 16);
			input[pos++] = (byte) (X[i] >>> 24);
		}

	}

	@Override
	public CipherTransform る(byte[] msgk, byte[] counter) {
		return new TripleDesEncryptor(msgk, counter, ᵏ, ભ, ሂ);
	}

	@Override
	public CipherTransform ᇁ(byte[] msgk, byte[] counter) {
		return new TripleDesDecryptor(msgk, counter, ᵏ, ભ, ሂ);

	}

	@Override
	public void る(byte[] param) throws u45a {

		super.る(param);
		DesSpec.ሂ(this.ʯ);

		DesSpec.ሂ(java.util.Arrays.copyOfRange(this.ʯ, 8, 16));
		if (this.ʯ.length == 24)
			DesSpec.ሂ(java.util.Arrays.copyOfRange(this.ʯ, 16, 24));

	}

}
