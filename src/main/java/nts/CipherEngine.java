/*
 * Describes a cipher's size ranges and 64-bit settings, and builds decrypting or encrypting
 * transforms from a message key, a counter and the fields ᵏ, ભ and ሂ.
 */
package nts;

public class CipherEngine extends NativeCipherSpec {

	public CipherEngine() {
		// The minimum is 8 when ComponentBase.ӓ is set, else 112.
		ದ = new SizeRange[] { new SizeRange((ComponentBase.ӓ) ? 8 : 112, 128, 8) };
		ン = new SizeRange[] { new SizeRange(64, 64, 0) };

		る = 64;
		ሂ = 64;
		ᇁ = 64;

		ᵏ = 1;
		ભ = 1;

	}

	@Override
	public void ᾇ() throws u45a {
		る(CryptoFunctions.る(ᇁ / 8));
	}

	@Override
	public void ሂ() throws u45a {
		ᇁ(CryptoFunctions.る(る / 8));
	}

	@Override
	public CipherTransform ᇁ(byte[] msgk, byte[] counter) throws u45a {
		return new Rc2Decryptor(msgk, counter, ᵏ, ભ, ሂ);

	}

	@Override
	public CipherTransform る(byte[] msgk, byte[] counter) throws u45a {
		return new Rc2Encryptor(msgk, counter, ᵏ, ભ, ሂ);

	}

}
