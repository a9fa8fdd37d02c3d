package nts;

/**
 * Subclasses implement processBlock, which transforms buf in place. Every mode here loads buf,
 * calls it, then reads buf back.
 */
public abstract class u218 extends u145a {

	public u218(byte[] key, int alg, int keyLen, int mode,
			int initVectorLen, int blkSize) {
		super(key, alg, keyLen, mode, initVectorLen, blkSize);
	}

	@Override
	public void encryptCfb(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		while (size > 0) {
			// Each whole block is transformed on its own; iv is neither read nor changed here.
			System.arraycopy(plainBytes, offset, buf, 0, blockSize);
			offset += blockSize;
			processBlock();
			System.arraycopy(buf, 0, cipherBytes, cipherOffset, blockSize);
			cipherOffset += blockSize;
			size -= blockSize;
		}
	}

	@Override
	public void decryptCfb(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		while (size > 0) {
			System.arraycopy(cipherBytes, offset, buf, 0, blockSize);
			processBlock();
			for (int i = 0; i < blockSize; i++) {
				// The old iv is used for the XOR before it is overwritten, so iv ends holding this
				// block's ciphertext for the next block.
				buf[i] = (byte) (buf[i] ^ iv[i]);
				iv[i] = cipherBytes[offset++];
			}
			System.arraycopy(buf, 0, plainBytes, plainOffset, blockSize);
			plainOffset += blockSize;
			size -= blockSize;
		}
	}

	@Override
	public void encryptOfb(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		System.arraycopy(iv, 0, buf, 0, blockSize);
		while (size > 0) {
			processBlock();
			// A short last block uses only part of the keystream, but the full buf is still saved
			// to iv.
			int leftover = (size < blockSize) ? size : blockSize;
			for (int i = 0; i < leftover; i++) {
				cipherBytes[cipherOffset++] = (byte) (buf[i]
						^ plainBytes[offset++]);
				size--;
			}
		}
		/* Feedback */
		System.arraycopy(buf, 0, iv, 0, blockSize);
	}

	@Override
	public void decryptOfb(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		System.arraycopy(iv, 0, buf, 0, blockSize);
		byte[] pre = new byte[blockSize];
		while (size > 0) {
			System.arraycopy(buf, 0, pre, 0, blockSize);
			processBlock();
			plainBytes[plainOffset++] = (byte) (buf[0] ^ cipherBytes[offset++]);
			size--;
			// This must come before the shift below, which overwrites buf[0]. The register becomes
			// the previous input shifted left one byte, with the output byte appended.
			buf[blockSize - 1] = buf[0];
			System.arraycopy(pre, 1, buf, 0, blockSize - 1);
		}
		/* Feedback */
		System.arraycopy(buf, 0, iv, 0, blockSize);
	}

	@Override
	public void encryptCfb8(byte[] plainBytes, int offset, int size,
			byte[] cipherBytes, int cipherOffset) throws Exception {
		System.arraycopy(iv, 0, buf, 0, blockSize);
		byte[] pre = new byte[blockSize];
		while (size > 0) {
			System.arraycopy(buf, 0, pre, 0, blockSize);
			processBlock();
			byte out = (byte) (buf[0] ^ plainBytes[offset]);
			// The register shifts left one byte with the plaintext byte appended; pre keeps the
			// input from before processing.
			buf[blockSize - 1] = plainBytes[offset++];
			cipherBytes[cipherOffset++] = out;
			size--;
			System.arraycopy(pre, 1, buf, 0, blockSize - 1);
		}
		/* Feedback */
		System.arraycopy(buf, 0, iv, 0, blockSize);
	}

	@Override
	public void decryptCfb8(byte[] cipherBytes, int offset, int size,
			byte[] plainBytes, int plainOffset) throws Exception {
		System.arraycopy(iv, 0, buf, 0, blockSize);
		while (size > 0) {
			processBlock();
			int leftover = (size < blockSize) ? size : blockSize;
			for (int i = 0; i < leftover; i++) {
				// The output is taken before buf[i] is replaced by the ciphertext byte that feeds
				// the next block.
				byte out = (byte) (buf[i] ^ cipherBytes[offset]);
				buf[i] = cipherBytes[offset++];
				plainBytes[plainOffset++] = out;
				size--;
			}
		}
		/* Feedback */
		System.arraycopy(buf, 0, iv, 0, blockSize);
	}

	@Override
	public void processEcb(byte[] inputBytes, int offset, int size,
			byte[] outBytes, int outputOffset) throws Exception {
		// The whole span is processed in one call, so buf is resized and processBlock must accept
		// any length.
		if (buf == null || buf.length != size)
			buf = new byte[size];
		System.arraycopy(inputBytes, offset, buf, 0, size);
		processBlock();
		System.arraycopy(buf, 0, outBytes, outputOffset, size);
	}

	@Override
	public void processCtr(byte[] input, int offset, int size, byte[] out,
			int outstart) throws Exception {
		int leftover = 0;
		while (size > 0) {
			/* Counter as IV */
			System.arraycopy(iv, 0, buf, 0, blockSize);
			processBlock();
			leftover = (size < blockSize) ? size : blockSize;
			for (int i = 0; i < leftover; i++) {
				out[outstart++] = (byte) (buf[i] ^ input[offset++]);
			}
			size -= leftover;
			/* Feedback */
			feedback(iv);
		}
	}

	public abstract void processBlock() throws Exception;

	public void checkParams(byte[] iv, byte[] key, byte[] msg, int prop) throws u45a {}

	@Override
	public byte[] doFinal(byte[] buffer, int offset, int len) throws Exception {
		if (offset + len <= buffer.length) {
			if (isEcb) {
				byte[] result = new byte[len];
				processEcb(buffer, offset, len, result, 0);
				return result;
			} else if (mode == 5) {
				/* Get all blocks except tail. */
				byte[] tmp = new byte[len + tailLength];
				// updated counts the bytes written; the final tailLength bytes stay in savedBlock.
				int updated = updateBlocks(buffer, offset, len, tmp, 0);
				/*
				 * Decrypt tail with CFB mode following the latest pre-block.
				 */
				if (tailLength > blockSize) {
					// For example, with blockSize 16 and tailLength 20, offW is 4 and window is
					// 12. iv briefly holds the 4 extra tail bytes, zero-padded.
					byte[] preBlock = new byte[blockSize];
					System.arraycopy(iv, 0, preBlock, 0, blockSize);
					System.arraycopy(savedBlock, blockSize, iv, 0,
							tailLength - blockSize);
					for (int i = tailLength - blockSize; i < blockSize; i++) {
						iv[i] = 0;
					}
					byte[] outTmp = new byte[blockSize];
					this.decryptCfb(savedBlock, 0, blockSize, outTmp, 0);
					/* Last but one block */
					System.arraycopy(preBlock, 0, iv, 0, blockSize);
					byte[] LB = new byte[blockSize];
					System.arraycopy(savedBlock, blockSize, LB, 0,
							tailLength - blockSize);
					/* Fill the rest of the last block from the decrypted tail */
					int offW = tailLength - blockSize;
					int window = blockSize * 2 - tailLength;
					System.arraycopy(outTmp, offW, LB, offW, window);

					byte[] Ln = new byte[blockSize];
					this.decryptCfb(LB, 0, blockSize, Ln, 0);

					/* Join all */
					byte[] result = new byte[updated + tailLength];
					// The result length is updated + tailLength.
					System.arraycopy(tmp, 0, result, 0, updated);
					System.arraycopy(Ln, 0, result, updated, Ln.length);
					System.arraycopy(outTmp, 0, result, updated+ Ln.length, tailLength - blockSize);

					return result;
				} else {
					throw new Exception(ud3a.Ⲱ(334, 56, 83));
				}

			} else if ((mode == 3 || (mode == 4 && padding == 1) || ((len % blockSize) == 0))) {
				/* normal block or PKCS5Padding */
				byte[] result = new byte[len];
				// Mode 3, and mode 4 with padding 1, accept any len; all other cases need whole
				// blocks.
				processBytes(buffer, offset, len, result, 0);
				if (mode != 3) {
					int unpadding = 0;
					switch (padding) {
						case 0:
							break;
						case 1:
							break;
						case 2:
							// The pad count is a signed byte, so values above 127 are negative and
							// rejected below.
							unpadding = result[result.length - 1];
							break;
						case 3: /* Zeros padding mode */
							// An all-zero result is stripped to empty.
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
