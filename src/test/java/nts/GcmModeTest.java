/*
 * Checks GcmMode against fixed AES-GCM vectors. One-shot encrypt and decrypt must match, and
 * decrypt must reject a changed tag or changed AAD with u45a. A GcmContext reused for a second
 * message, with its IV and AAD set again, must give the same output.
 */
package nts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** AES-GCM through GcmMode against test case 4 of the GCM specification (128-bit key, 96-bit IV, AAD). */
public class GcmModeTest {

	/**
	 * Reads two hex digits per byte. An odd last digit is dropped.
	 */
	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	static final byte[] KEY = hex("feffe9928665731c6d6a8f9467308308");
	static final byte[] IV = hex("cafebabefacedbaddecaf888");
	static final byte[] AAD = hex("feedfacedeadbeeffeedfacedeadbeefabaddad2");
	static final byte[] PLAIN = hex("d9313225f88406e5a55909c5aff5269a86a7a9531534f7da2e4c303d8a318a72"
			+ "1c3c0c95956809532fcf0e2449a6b525b16aedf5aa0de657ba637b39");
	/**
	 * 60 bytes of ciphertext, the length of PLAIN, followed by the 16-byte tag.
	 */
	static final byte[] SEALED = hex("42831ec2217774244b7221b784d0d49ce3aa212f2c02a4e035c17e2329aca12e"
			+ "21d514b25466931c7d8f6a5aac84aa051ba30b396a0aac973d58e091" + "5bc94fbc3221a5db94fae95ae7121a47");

	@Test
	public void encryptGivesCiphertextAndTag() throws Exception {
		assertArrayEquals(SEALED, GcmMode.encrypt(KEY, IV, AAD, PLAIN));
	}

	@Test
	public void decryptChecksTheTag() throws Exception {
		assertArrayEquals(PLAIN, GcmMode.decrypt(KEY, IV, AAD, SEALED));
		byte[] forged = SEALED.clone();
		// Flips one bit in the last byte of the tag.
		forged[forged.length - 1] ^= 1;
		try {
			GcmMode.decrypt(KEY, IV, AAD, forged);
			fail("a wrong tag was accepted");
		} catch (u45a expected) {
		}
		byte[] otherAad = AAD.clone();
		otherAad[0] ^= 1;
		try {
			GcmMode.decrypt(KEY, IV, otherAad, SEALED);
			fail("changed AAD was accepted");
		} catch (u45a expected) {
		}
	}

	@Test
	public void secondMessageOnTheSameContext() throws Exception {
		GcmContext ctx = GcmMode.start(KEY, IV, AAD);
		byte[] sealed = new byte[SEALED.length];
		byte[] tag = new byte[16];
		for (int run = 0; run < 2; run++) {
			// On the second pass the IV and AAD are set again. The output then matching SEALED
			// shows the context starts the second message cleanly.
			if (run > 0) {
				GcmMode.updateIv(ctx, IV);
				GcmMode.updateAad(ctx, AAD);
			}
			GcmMode.crypt(ctx, PLAIN, sealed, true);
			GcmMode.doFinal(ctx, tag);
		}
		// The tag goes after the 60 ciphertext bytes to form the same layout as SEALED.
		System.arraycopy(tag, 0, sealed, PLAIN.length, 16);
		assertArrayEquals(SEALED, sealed);
	}
}
