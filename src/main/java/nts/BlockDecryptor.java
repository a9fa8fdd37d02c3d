/*
 * Decrypting side of the block modes. Each method runs the block function ሂ() on the working block
 * ᾇ (る bytes) and chains blocks through the register ʯ in its own way. ᇁ(buffer, offset, len)
 * picks the path from the flags ᵏ, ン and ದ. The feedback methods write their final register back
 * into ʯ, so consecutive calls continue one stream and must come in data order.
 */
package nts;

public abstract class BlockDecryptor extends BlockModeTransform {

	public BlockDecryptor(byte[] key, int alg, int keyLen, int mode,
			int initVectorLen, int blkSize) {
		super(key, alg, keyLen, mode, initVectorLen, blkSize);
	}

	/**
	 * Each block goes through ሂ() alone, with no chaining; size is expected to be a whole number
	 * of blocks of る bytes.
	 */
	@Override
	public void ᵏ(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		while (size > 0) {
			System.arraycopy(plainBytes, offset, ᾇ, 0, る);
			offset += る;
			ሂ();
			System.arraycopy(ᾇ, 0, cipherBytes, cipherOffset, る);
			cipherOffset += る;
			size -= る;
		}
	}

	@Override
	public void ʯ(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		while (size > 0) {
			System.arraycopy(cipherBytes, offset, ᾇ, 0, る);
			ሂ();
			// The XOR with the previous input block in ʯ has to happen before ʯ[i] is overwritten
			// by this block's byte, which chains the next block; in the other order each byte
			// would be XORed with itself.
			for (int i = 0; i < る; i++) {
				ᾇ[i] = (byte) (ᾇ[i] ^ ʯ[i]);
				ʯ[i] = cipherBytes[offset++];
			}
			System.arraycopy(ᾇ, 0, plainBytes, plainOffset, る);
			plainOffset += る;
			size -= る;
		}
	}

	@Override
	public void ట(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		// The register is transformed again from its own output each round, independent of the
		// data; a short last round uses only its first bytes.
		System.arraycopy(ʯ, 0, ᾇ, 0, る);
		while (size > 0) {
			ሂ();
			int leftover = (size < る) ? size : る;
			for (int i = 0; i < leftover; i++) {
				cipherBytes[cipherOffset++] = (byte) (ᾇ[i]
						^ plainBytes[offset++]);
				size--;
			}
		}
		/* Feedback */
		System.arraycopy(ᾇ, 0, ʯ, 0, る);
	}

	@Override
	public void ᾇ(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		System.arraycopy(ʯ, 0, ᾇ, 0, る);
		byte[] pre = new byte[る];
		while (size > 0) {
			System.arraycopy(ᾇ, 0, pre, 0, る);
			ሂ();
			plainBytes[plainOffset++] = (byte) (ᾇ[0] ^ cipherBytes[offset++]);
			size--;
			// Each output byte costs one call of ሂ(). The first output byte goes into the last
			// position, and the old register, shifted left one byte, fills the rest.
			ᾇ[る - 1] = ᾇ[0];
			System.arraycopy(pre, 1, ᾇ, 0, る - 1);
		}
		/* Feedback */
		System.arraycopy(ᾇ, 0, ʯ, 0, る);
	}

	@Override
	public void ሂ(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		System.arraycopy(ʯ, 0, ᾇ, 0, る);
		byte[] pre = new byte[る];
		while (size > 0) {
			System.arraycopy(ᾇ, 0, pre, 0, る);
			ሂ();
			byte out = (byte) (ᾇ[0] ^ plainBytes[offset]);
			// Unlike the method above, the byte fed back is the input byte, not the output of ሂ().
			ᾇ[る - 1] = plainBytes[offset++];
			cipherBytes[cipherOffset++] = out;
			size--;
			System.arraycopy(pre, 1, ᾇ, 0, る - 1);
		}
		/* Feedback */
		System.arraycopy(ᾇ, 0, ʯ, 0, る);
	}

	@Override
	public void ભ(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		System.arraycopy(ʯ, 0, ᾇ, 0, る);
		while (size > 0) {
			ሂ();
			int leftover = (size < る) ? size : る;
			for (int i = 0; i < leftover; i++) {
				byte out = (byte) (ᾇ[i] ^ cipherBytes[offset]);
				// The register keeps the input bytes, which become the next round's input to ሂ().
				ᾇ[i] = cipherBytes[offset++];
				plainBytes[plainOffset++] = out;
				size--;
			}
		}
		/* Feedback */
		System.arraycopy(ᾇ, 0, ʯ, 0, る);
	}

	@Override
	public void ⶵ(byte[] inputBytes, int offset, int size,
			byte[] outBytes, int outputOffset) throws Exception {
		// Transforms the whole input as one block, resizing ᾇ to its length.
		if (ᾇ == null || ᾇ.length != size)
			ᾇ = new byte[size];
		System.arraycopy(inputBytes, offset, ᾇ, 0, size);
		ሂ();
		System.arraycopy(ᾇ, 0, outBytes, outputOffset, size);
	}

	@Override
	public void ン(byte[] input, int offset, int size, byte[] out,
			int outstart) throws Exception {
		int leftover = 0;
		while (size > 0) {
			/* Counter as IV */
			System.arraycopy(ʯ, 0, ᾇ, 0, る);
			ሂ();
			leftover = (size < る) ? size : る;
			for (int i = 0; i < leftover; i++) {
				out[outstart++] = (byte) (ᾇ[i] ^ input[offset++]);
			}
			// After every block, including a short final one, ʯ is stepped by る(ʯ) before the
			// next.
			size -= leftover;
			/* Feedback */
			る(ʯ);
		}
	}

	public abstract void ሂ() throws Exception;

	public void checkParams(byte[] iv, byte[] key, byte[] msg, int prop) throws u45a {}

	@Override
	public byte[] ᇁ(byte[] buffer, int offset, int len) throws Exception {
		// A range that runs past the end of buffer goes to the final throw.
		if (offset + len <= buffer.length) {
			// With ᵏ set, the whole range is one transform through ⶵ, with no padding handling.
			if (ᵏ) {
				byte[] result = new byte[len];
				ⶵ(buffer, offset, len, result, 0);
				return result;
			} else if (ン == 5) {
				/* Get all blocks except tail. */
				byte[] tmp = new byte[len + ట];
				// ದ handles all but the tail and returns how many bytes it wrote; the last ట
				// bytes, taken from ભ, are handled below only when ట exceeds one block.
				int updated = ದ(buffer, offset, len, tmp, 0);
				/*
				 * Decrypt tail with CFB mode following the latest pre-block.
				 */
				if (ట > る) {
					// With る = 16 and ట = 20: ʯ becomes ભ[16..20) followed by zeros, and ભ[0..16)
					// is decrypted into outTmp. LB is ભ[16..20) plus outTmp[4..16), and it is
					// decrypted under the saved preBlock into Ln. The result is tmp's first
					// updated bytes, then Ln, then outTmp[0..4).
					byte[] preBlock = new byte[る];
					System.arraycopy(ʯ, 0, preBlock, 0, る);
					System.arraycopy(ભ, る, ʯ, 0,
							ట - る);
					for (int i = ట - る; i < る; i++) {
						ʯ[i] = 0;
					}
					byte[] outTmp = new byte[る];
					this.ʯ(ભ, 0, る, outTmp, 0);
					/* Last but one block */
					System.arraycopy(preBlock, 0, ʯ, 0, る);
					byte[] LB = new byte[る];
					System.arraycopy(ભ, る, LB, 0,
							ట - る);
					/* Fill the rest of the last block from the decrypted tail */
					int offW = ట - る;
					int window = る * 2 - ట;
					System.arraycopy(outTmp, offW, LB, offW, window);

					byte[] Ln = new byte[る];
					this.ʯ(LB, 0, る, Ln, 0);

					/* Join all */
					byte[] result = new byte[updated + ట];
					System.arraycopy(tmp, 0, result, 0, updated);
					System.arraycopy(Ln, 0, result, updated, Ln.length);
					System.arraycopy(outTmp, 0, result, updated+ Ln.length, ట - る);

					return result;
				} else {
					throw new Exception(ud3a.Ⲱ(334, 56, 83));
				}

			} else if ((ン == 3 || ((ン == 4 || ン == 6) && ದ == 1) || ((len % る) == 0))) {
				/* normal block or PKCS5Padding */
				byte[] result = new byte[len];
				// Mode 3, and modes 4 and 6 with padding 1, accept any len; all other cases need whole
				// blocks.
				る(buffer, offset, len, result, 0);
				if (ン != 3) {
					// Padding 0 and 1 remove nothing. Padding 2, 4 and 5 drop as many bytes as the
					// last byte says (0x04 drops 4), and padding 3 strips trailing zero bytes.
					int unpadding = 0;
					switch (ದ) {
						case 0:
							break;
						case 1:
							break;
						case 2:
							unpadding = result[result.length - 1];
							break;
						case 3: /* Zeros padding mode */
							while (result.length > unpadding
									&& result[result.length - unpadding - 1] == 0)
								unpadding++;
							break;
						case 4:
							unpadding = result[result.length - 1];
							break;
						case 5:
							unpadding = result[result.length - 1];
							break;
						default:
							break;
					}
					// A last byte of 0x80 or above reads as negative, and a count beyond the
					// length is also rejected; both cases throw u45a.
					if (unpadding < 0 || unpadding > result.length) {
						throw new u45a(ud3a.Ⲱ(492, 69, 93));
					}
					if (unpadding > 0) {
						byte[] copy = new byte[result.length - unpadding];
						System.arraycopy(result, 0, copy, 0, copy.length);
						result = copy;
					}
				}
				return result;
			} else {
				throw new Exception(ud3a.Ⲱ(448, 44, 71));
			}
		} else {
			throw new Exception(ud3a.Ⲱ(390, 58, 7));
		}
	}

}
