package nts;

import javax.crypto.Cipher;

/** The AES block function: one 16-byte block encrypted in place. */
public class AesBlockFunction {

	/** Encrypts block[0..16) with the keyed cipher; the rounds are those of its key. */
	public static void る(byte[] block, Cipher aes, int rounds) {
		try {
			aes.doFinal(block, 0, 16, block, 0);
		} catch (Exception e) {
			throw new u2dcc(e);
		}
	}
}
