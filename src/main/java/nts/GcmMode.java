package nts;

/**
 * Galois/Counter Mode (GCM) operations on a cipher context.<br>
 * A message goes through the phases IV ({@link #updateIv}), additional
 * authenticated data ({@link #updateAad}), data ({@link #crypt}) and
 * tag computation ({@link #doFinal}).<br>
 */
public class GcmMode {

	public static final long[] reductionTable = { 0x0000000000000000L, 0x0000000000001c20L, 0x0000000000003840L,
		0x0000000000002460L, 0x0000000000007080L, 0x0000000000006ca0L, 0x00000000000048c0L, 0x00000000000054e0L,
		0x000000000000e100L, 0x000000000000fd20L, 0x000000000000d940L, 0x000000000000c560L, 0x0000000000009180L,
		0x0000000000008da0L, 0x000000000000a9c0L, 0x000000000000b5e0L };

	public GcmMode() throws u45a {
	}

	/**
	 * Initializes GCM state and the multiplication tables for H.
	 * @param ctx
	 */
	public static void init(GcmContext ctx) {
		ctx.ᇁ = new byte[16]; // GHASH accumulator
		ctx.る = new byte[16]; // counter
		ctx.ሂ = new byte[16]; // initial counter block
		ctx.ᾇ = new byte[16]; // buffer
		ctx.ʯ = 0;
		ctx.ン = 0;
		ctx.ದ = true;
		ctx.ᵏ = 0; // IV / additional data length in bits
		ctx.ભ = 0; // data length in bits

		ctx.ట = new long[16]; // table of H values
		ctx.ⶵ = new long[16];
		ctx.ᤐ = null;
		// Counting down from -1 moves away from 0, the value at which incrementCounter throws.
		ctx.ᥝ = -1; // remaining counter increments

		// H is kept as a 128-bit value split into two 64-bit halves

		byte[] h = new byte[16];

		// calculate H using block function
		AesBlockFunction.る(h, ctx.Љ, ctx.Ⲱ);

		long hi = (readLong(h, 0) << 32) | readLong(h, 4);
		long lo = (readLong(h, 8) << 32) | readLong(h, 12);

		ctx.ట[8] = lo;
		ctx.ⶵ[8] = hi;

		// H shifted by one bit per step
		for (int i = 4; i > 0; i >>>= 1) {

			long c = (lo & 1) * 0xE1000000L;
			lo = (hi << 63) | (lo >>> 1);
			hi = (hi >>> 1) ^ (c << 32);
			ctx.ట[i] = lo;
			ctx.ⶵ[i] = hi;
		}

		// Every other entry is the XOR of the entries for its set bits, for example 12 = 8 ^ 4.
		// Entry 0 stays zero.
		for (int i = 2; i <= 8; i *= 2) {

			lo = ctx.ట[i];
			hi = ctx.ⶵ[i];
			for (int j = 0; j < i; j++) {
				ctx.ట[i + j] = lo ^ ctx.ట[j];
				ctx.ⶵ[i + j] = hi ^ ctx.ⶵ[j];

			}
		}

	}

	public static long readLong(byte[] data, int offset) {
		// The masks undo sign extension of negative bytes, so 80 00 00 01 gives 0x80000001L, not a
		// negative long.
		return (((long)(data[offset] << 24)) & 0xff000000L) | (((long)(data[offset + 1] << 16)) & 0xff0000L)
			| (((long)(data[offset + 2] << 8)) & 0xff00L) | (((long)(data[offset + 3])) & 0xffL);
	}

	public static void writeInt(int value, byte[] data, int offset) {
		data[offset] = (byte)(value >>> 24);
		data[offset + 1] = (byte)(value >>> 16);
		data[offset + 2] = (byte)(value >>> 8);
		data[offset + 3] = (byte)value;
	}

	public static void updateIv(GcmContext ctx, byte[] data) throws u45a {
		if (ctx.ン != 0)
			throw new u45a(ud94.る(0, 13, 46));
		if (ctx.ʯ < 0 || ctx.ʯ >= 16)
			throw new u45a(ud94.る(13, 18, 121));

		if (data == null)
			data = new byte[] {};
		// only a 12-byte IV is used directly as counter
		if ((data.length + ctx.ʯ) > 12)
			ctx.ದ = false;

		int i = 0;
		if (ctx.ʯ == 0) // nothing buffered, whole blocks go directly
		{

			// Rounds down to whole blocks, so of 40 bytes, 32 are hashed here and 8 go to the
			// buffer.
			while (i < (data.length & 0xfffffff0)) {
				for (int k = 0; k < 16; k++)
					ctx.ᇁ[k] ^= data[i + k];

				multiplyH(ctx, ctx.ᇁ);

				ctx.ᵏ += 128;

				i += 16;
			}
		}

		while (i < data.length) {
			// fill a block
			ctx.ᾇ[ctx.ʯ] = data[i++];
			if ((ctx.ʯ += 1) == 16) {
				for (int k = 0; k < 16; k++)
					ctx.ᇁ[k] ^= ctx.ᾇ[k];

				multiplyH(ctx, ctx.ᇁ);

				// reset position for next block
				ctx.ʯ = 0;

				ctx.ᵏ += 128;
			}

		}

	}

	/**
	 * Multiplies the 16-byte value by H in place.
	 */
	public static void multiplyH(GcmContext ctx, byte[] tag) {
		byte u = (byte)(tag[15] & 0x0f);
		long resHigh = ctx.ట[u];
		long resLow = ctx.ⶵ[u];

		// Nibbles are taken from the last byte to the first, low before high. Each step shifts the
		// product right four bits.
		for (int i = 15; i >= 0; i--) {
			// low and high nibble
			u = (byte)(tag[i] & 0x0f);
			byte v = (byte)((tag[i] & 0xff) >>> 4);

			if (i != 15) {
				int rem = (int)(resHigh & 0x0F);
				resHigh = (resLow << 60) | (resHigh >>> 4);
				resLow = (resLow >>> 4) ^ (reductionTable[rem] << 48);

				resHigh ^= ctx.ట[u];
				resLow ^= ctx.ⶵ[u];
			}

			int rem = (int)(resHigh & 0x0F);
			resHigh = (resLow << 60) | (resHigh >>> 4);
			resLow = (resLow >>> 4) ^ (reductionTable[rem] << 48);

			resHigh ^= ctx.ట[v];
			resLow ^= ctx.ⶵ[v];
		}

		// resLow becomes bytes 0..7 of the product and resHigh bytes 8..15.
		writeInt((int)(resLow >>> 32), tag, 0);
		writeInt((int)resLow, tag, 4);
		writeInt((int)(resHigh >>> 32), tag, 8);
		writeInt((int)resHigh, tag, 12);
	}

	public static void updateAad(GcmContext ctx, byte[] data) throws u45a {
		if (ctx.ʯ > 16 || ctx.ʯ < 0)
			throw new u45a(ud94.る(31, 18, 72));
		if (ctx.ン == 0) {
			// finish the IV and derive the initial counter block
			if (ctx.ದ && ctx.ʯ == 12) {
				// 96-bit IV: IV || 0^31 || 1
				System.arraycopy(ctx.ᾇ, 0, ctx.る, 0, 12);
				// The accumulator is still zero here, because a fast-path block needs 16 IV bytes,
				// which clears ದ.
				ctx.る[12] = 0x00;
				ctx.る[13] = 0x00;
				ctx.る[14] = 0x00;
				ctx.る[15] = 0x01;
			} else {
				// GHASH of the remaining IV bytes
				for (int i = 0; i < ctx.ʯ; i++)
					ctx.ᇁ[i] ^= ctx.ᾇ[i];
				// Partial IV bytes count in bits too, so a 20-byte IV gives 128 + 32 = 160.
				if (ctx.ʯ > 0) {
					ctx.ᵏ += (ctx.ʯ * 8);
					multiplyH(ctx, ctx.ᇁ);
				}
				// write IV length block
				for (int i = 0; i < 8; i++)
					ctx.ᾇ[i] = 0;
				writeInt((int)(ctx.ᵏ >>> 32), ctx.ᾇ, 8);
				writeInt((int)ctx.ᵏ, ctx.ᾇ, 12);

				for (int i = 0; i < 16; i++)
					ctx.ᇁ[i] ^= ctx.ᾇ[i];
				multiplyH(ctx, ctx.ᇁ);

				System.arraycopy(ctx.ᇁ, 0, ctx.る, 0, 16);
				// clear accumulator
				ctx.ᇁ = new byte[16];
			}
			// keep initial counter block for the tag
			System.arraycopy(ctx.る, 0, ctx.ሂ, 0, 16);

			ctx.ᾇ = new byte[16];
			// point buffer to position 0
			ctx.ʯ = 0;
			// clear length
			ctx.ᵏ = 0;
			// additional data phase
			ctx.ン = 1;
		}

		if (ctx.ン != 1 || ctx.ʯ >= 16)
			throw new u45a(ud94.る(49, 18, 60));
		if (data == null)
			data = new byte[] {};
		int i = 0;
		if (ctx.ʯ == 0) // nothing buffered, whole blocks go directly
		{

			while (i < (data.length & 0xfffffff0)) {
				for (int k = 0; k < 16; k++)
					ctx.ᇁ[k] ^= data[i + k];

				multiplyH(ctx, ctx.ᇁ);

				ctx.ᵏ += 128;

				i += 16;
			}
		}

		while (i < data.length) {

			ctx.ᇁ[ctx.ʯ] ^= data[i++];

			if ((ctx.ʯ += 1) == 16) {
				multiplyH(ctx, ctx.ᇁ);

				// reset position for next block
				ctx.ʯ = 0;
				ctx.ᵏ += 128;
			}
		}

	}

	/**
	 * Encrypts data into out when enc is set, otherwise decrypts out into data.
	 */
	public static void crypt(GcmContext ctx, byte[] data, byte[] out, boolean enc) throws u45a {
		if (ctx.ʯ > 16 || ctx.ʯ < 0)
			throw new u45a(ud94.る(67, 18, 72));

		if (ctx.ン == 1) {
			// finish the additional data hash
			if (ctx.ʯ > 0) {
				// Pending additional data bytes were already XORed in and are hashed once, padded
				// with zeros.
				ctx.ᵏ += (ctx.ʯ * 8);
				multiplyH(ctx, ctx.ᇁ);
			}
			// The first data block uses the counter after the initial block kept in ሂ for the tag.
			incrementCounter(ctx);
			// first keystream block
			System.arraycopy(ctx.る, 0, ctx.ᾇ, 0, 16);
			AesBlockFunction.る(ctx.ᾇ, ctx.Љ, ctx.Ⲱ);
			// point buffer to position 0
			ctx.ʯ = 0;
			// data phase
			ctx.ン = 2;

		}

		if (ctx.ン != 2)
			throw new u45a(ud94.る(85, 18, 107));

		if (data == null)
			data = new byte[] {};
		int i = 0;
		if (ctx.ʯ == 0) // nothing buffered, whole blocks go directly
		{
			if (enc) {
				while (i < (data.length & 0xfffffff0)) {
					for (int loop = 0; loop < 16; loop++) {
						out[i + loop] = (byte)(data[i + loop] ^ ctx.ᾇ[loop]);
						ctx.ᇁ[loop] ^= out[i + loop];
					}
					ctx.ભ += 128;

					multiplyH(ctx, ctx.ᇁ);

					incrementCounter(ctx);

					// next keystream block
					System.arraycopy(ctx.る, 0, ctx.ᾇ, 0, 16);

					AesBlockFunction.る(ctx.ᾇ, ctx.Љ, ctx.Ⲱ);
					i += 16;
				}

			} else {
				while (i < (data.length & 0xfffffff0)) {
					for (int loop = 0; loop < 16; loop++) {
						// The ciphertext in out is hashed before data is written, so both may be
						// the same array.
						ctx.ᇁ[loop] ^= out[i + loop];
						data[i + loop] = (byte)(out[i + loop] ^ ctx.ᾇ[loop]);
					}

					ctx.ભ += 128;

					multiplyH(ctx, ctx.ᇁ);

					incrementCounter(ctx);

					// next keystream block
					System.arraycopy(ctx.る, 0, ctx.ᾇ, 0, 16);
					AesBlockFunction.る(ctx.ᾇ, ctx.Љ, ctx.Ⲱ);
					i += 16;
				}
			}
		}

		while (i < data.length) {
			// A used-up keystream block is replaced only when another byte arrives, so ʯ may stay
			// 16 between calls. doFinal then hashes that full block.
			if (ctx.ʯ == 16) {
				ctx.ભ += 128;

				multiplyH(ctx, ctx.ᇁ);

				incrementCounter(ctx);

				// next keystream block
				System.arraycopy(ctx.る, 0, ctx.ᾇ, 0, 16);
				AesBlockFunction.る(ctx.ᾇ, ctx.Љ, ctx.Ⲱ);

				// reset pointer to buffer start
				ctx.ʯ = 0;
			}
			byte data2;
			if (enc) {
				out[i] = (byte)(data[i] ^ ctx.ᾇ[ctx.ʯ]);
				data2 = out[i];
			} else {
				data2 = out[i];
				data[i] = (byte)(out[i] ^ ctx.ᾇ[ctx.ʯ]);
			}
			// hash the ciphertext byte
			ctx.ᇁ[ctx.ʯ] = (byte)(ctx.ᇁ[ctx.ʯ++] ^ data2);

			i++;
		}

	}

	/**
	 * Finishes the message and writes the authentication tag.<br>
	 * @param ctx
	 * @param tag
	 * @throws u45a
	 */
	public static void doFinal(GcmContext ctx, byte[] tag) throws u45a {

		if (ctx.ʯ > 16 || ctx.ʯ < 0)
			throw new u45a(ud94.る(103, 18, 47));
		if (ctx.ン != 2)
			throw new u45a(ud94.る(121, 18, 10));

		if (ctx.ʯ > 0) {
			// A pending partial or full block adds its bits, so 33 data bytes give ભ = 256 + 8 =
			// 264.
			ctx.ભ += (ctx.ʯ * 8);

			// hash the last partial block
			multiplyH(ctx, ctx.ᇁ);

		}

		// The length block holds the additional data bits, then the data bits, each as a 64-bit
		// big-endian number.
		writeInt((int)(ctx.ᵏ >>> 32), ctx.ᾇ, 0);
		writeInt((int)ctx.ᵏ, ctx.ᾇ, 4);
		writeInt((int)(ctx.ભ >>> 32), ctx.ᾇ, 8);
		writeInt((int)ctx.ભ, ctx.ᾇ, 12);

		// hash the length block
		for (int i = 0; i < 16; i++)
			ctx.ᇁ[i] ^= ctx.ᾇ[i];
		multiplyH(ctx, ctx.ᇁ);

		// encrypt the initial counter block
		System.arraycopy(ctx.ሂ, 0, ctx.ᾇ, 0, 16);
		AesBlockFunction.る(ctx.ᾇ, ctx.Љ, ctx.Ⲱ);

		// xor tag to final tag value
		for (int i = 0; i < 16; i++) {
			if (i >= tag.length)
				break;

			tag[i] = (byte)(ctx.ᾇ[i] ^ ctx.ᇁ[i]);
		}
		// back to the IV phase, with the hash, lengths, buffer position and IV flag of a new message
		ctx.ᇁ = new byte[16];
		ctx.ʯ = 0;
		ctx.ᵏ = 0;
		ctx.ભ = 0;
		ctx.ದ = true;
		ctx.ン = 0;

	}

	public static void incrementCounter(GcmContext ctx) throws u45a {
		// increment the last 32 bits of the counter
		if (ctx.ᥝ != 0) {
			ctx.ᥝ--;

			// Only the last four bytes carry, so ..00 FF becomes ..01 00, and FF FF FF FF wraps to
			// zeros without touching byte 11.
			for (int i = 15; i >= 12; i--) {
				ctx.る[i] = (byte)(ctx.る[i] + 1);
				if ((ctx.る[i] & 0xff) != 0)
					break;
			}
		} else
			throw new u45a(ud94.る(139, 16, 64));

	}

	/** Encrypts a whole message with AES-GCM: returns the ciphertext followed by the 16-byte tag. */
	public static byte[] encrypt(byte[] key, byte[] iv, byte[] aad, byte[] data) throws u45a {
		GcmContext ctx = start(key, iv, aad);
		byte[] out = new byte[data.length + 16];
		crypt(ctx, data, out, true);
		byte[] tag = new byte[16];
		doFinal(ctx, tag);
		System.arraycopy(tag, 0, out, data.length, 16);
		return out;
	}

	/** Decrypts ciphertext followed by its 16-byte tag; a tag that does not match throws. */
	public static byte[] decrypt(byte[] key, byte[] iv, byte[] aad, byte[] data) throws u45a {
		if (data.length < 16)
			throw new u45a("GCM input shorter than its tag");
		GcmContext ctx = start(key, iv, aad);
		byte[] out = new byte[data.length - 16];
		crypt(ctx, out, data, false);
		byte[] tag = new byte[16];
		doFinal(ctx, tag);
		if (!java.security.MessageDigest.isEqual(tag, java.util.Arrays.copyOfRange(data, out.length, data.length)))
			throw new u45a("GCM tag mismatch");
		return out;
	}

	static GcmContext start(byte[] key, byte[] iv, byte[] aad) throws u45a {
		GcmContext ctx = new GcmContext(key);
		init(ctx);
		updateIv(ctx, iv);
		updateAad(ctx, aad);
		return ctx;
	}

}
