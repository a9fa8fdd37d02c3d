package nts;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** State of one GCM message (see GcmMode), with the AES key it runs on. */
public class GcmContext {
	public byte[] ᇁ, る, ሂ, ᾇ; // GHASH accumulator, counter, initial counter block, buffer
	public int ʯ, ン; // position in the buffer, phase
	public boolean ದ; // the IV is 12 bytes so far
	public long ᵏ, ભ; // additional data bits, data bits
	public long[] ట, ⶵ; // multiples of H
	public byte[] ᤐ;
	public long ᥝ; // counter increments left
	public Cipher Љ; // AES/ECB, keyed for encryption
	public int Ⲱ; // AES rounds

	/** Keys the context with an AES key of 16, 24 or 32 bytes; GcmMode.init must follow. */
	public GcmContext(byte[] key) throws u45a {
		try {
			Љ = Cipher.getInstance("AES/ECB/NoPadding");
			Љ.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		} catch (Exception e) {
			throw new u45a(u2dcc.る(e));
		}
		Ⲱ = key.length / 4 + 6;
	}
}
