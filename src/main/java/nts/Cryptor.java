/*
 * Runs a configurable symmetric cipher over an in-memory buffer, a file or a caller-supplied
 * stream, and writes the result to a file, a stream or an internal result buffer. Configuration
 * comes from public fields and from the setting handler, which maps named settings onto fields and
 * rebuilds the cipher when the base switch changes. processStreams opens streams through
 * prepareStreams, passes each read block through transformChunk, then makes one flushing call and
 * closes the streams. transformChunk calls init at the start of each run; init derives or loads
 * the key and prefix, configures the engine and picks the transformer. chunkState ties this
 * together: 0 is idle, 1 means prefix bytes are being collected, 2 is an encrypting run and 3 a
 * decrypting run, and several setters reset it to 0.
 */
package nts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Cipher engine that transforms a buffer, file or stream and reports progress
 * to an optional listener.
 */
public class Cryptor extends ComponentBase {

	/**
	 * Engine object in use; createCipher, setEngine and init replace it, and init casts it to
	 * mode-specific types.
	 */
	public CipherSpec cipher;
	public TextBuffer chunkIn = new TextBuffer();
	public TextBuffer chunkOut = new TextBuffer();
	public TextBuffer cipherOut = new TextBuffer();
	public TextBuffer inputBuf = new TextBuffer();
	/**
	 * Receives the bytes of a ByteArrayOutputStream when closeStreams closes one; getResult reads
	 * it.
	 */
	public TextBuffer resultBuf = new TextBuffer();
	public TextBuffer inputFilePath = new TextBuffer();
	public TextBuffer outputFilePath = new TextBuffer();
	public TextBuffer keyBuf = new TextBuffer();
	public ProgressCallback progressListener = null;
	public CipherTransform transformer;

	public InputStream inStream = null;
	public OutputStream outStream = null;
	/**
	 * Size of the input for progress; -1 when it could not be found, and percent is computed only
	 * while it is positive.
	 */
	public long inputTotal;
	public long bytesDone;
	public int padding;
	public long extra;
	public boolean chunked;
	public int chunkSize;
	public long offset;
	public boolean verifyTag;
	public boolean closeInput;
	public boolean closeOutput;
	/**
	 * Whether a caller-supplied input stream is closed after a run; streams opened by
	 * prepareStreams are closed regardless.
	 */
	public boolean ownsInput;
	public boolean ownsOutput;
	public boolean allowOverwrite;
	/**
	 * 0 means use the engine's own block size; the value is in bits.
	 */
	public int blockSizeSetting;
	/**
	 * 0 means use the engine's own key size; the value is in bits.
	 */
	public int keySizeSetting;
	public boolean useCodec;
	/**
	 * 0 idle, 1 collecting the leading prefix of a chunked decrypt, 2 encrypt run under way, 3
	 * decrypt run under way.
	 */
	public int chunkState;
	/**
	 * Operation-mode index mapped by setOperationMode; with mode 0, state 6 selects the AEAD path
	 * and state 9 the sector transform.
	 */
	public int state;
	public int keyParam;
	public int rounds;
	public TextBuffer algorithm = new TextBuffer();
	public ByteQueue inCollector = new ByteQueue();
	public ByteQueue outCollector = new ByteQueue();
	public TextBuffer iv = new TextBuffer();
	public TextBuffer ivText = new TextBuffer();
	public TextBuffer tag = new TextBuffer();
	public TextBuffer tagText = new TextBuffer();
	/**
	 * Tag length in bits; divided by 8 for the tag byte count, and a negative value skips setting
	 * the tag length on the AEAD cipher.
	 */
	public int tagBits;
	public TextBuffer lastOut = new TextBuffer();
	public TextBuffer salt = new TextBuffer();
	/**
	 * -1 lets init choose the derivation count: 10, or 10000 when the normalized algorithm name
	 * passes one check.
	 */
	public int iterations;
	/**
	 * Chooses the engine built by createCipher (0 to 12); 6, 11 and 12 count as AEAD in usesAead,
	 * and 7 defers to setEngine.
	 */
	public int mode;
	public boolean useCustom;
	public int variant;
	/**
	 * createCipher accepts only 0, 1 and 2 for mode 7; types 1 and 2 make setKeyParam cast the
	 * cipher to XteaSpec or TeaSpec.
	 */
	public int engineType = 0;
	public int passes;
	public boolean preferHardware;
	public int nonceLength;

	/**
	 * p0 becomes progressListener only when it is a ProgressCallback; any other object is ignored,
	 * and p1 goes to the base constructor. createCipher runs after mode is set, so the first
	 * engine matches mode 0.
	 */
	public Cryptor(Object p0, Object p1) {
		super(p1);
		if (p0 instanceof ProgressCallback) {
			progressListener = (ProgressCallback) p0;
		}
		mode = 0;
		chunked = false;
		verifyTag = false;
		useCustom = false;
		preferHardware = false;
		ownsInput = true;
		ownsOutput = true;
		blockSizeSetting = 0;
		keySizeSetting = 0;
		nonceLength = 12;
		passes = 20;
		chunkSize = 512;
		setAlgorithm(uf4b.ሂ(0, 3, 23));
		offset = 0L;
		createCipher();
		chunkState = 0;
		inputBuf.ದ();
		chunkOut.ದ();
		resultBuf.ದ();
		salt.ದ();
		inputFilePath.ದ();
		outputFilePath.ದ();
		outCollector.ᾇ();
		inCollector.ᾇ();
		cipherOut.ದ();
		chunkIn.ದ();
		lastOut.ದ();
		keyBuf.ದ();
		iv.ದ();
		tag.ದ();
		ivText.ದ();
		tagText.ದ();
		// closeInput and closeOutput are still false here, so this call closes nothing.
		closeStreams();
		inputTotal = 0L;
		bytesDone = 0L;
		tagBits = 128;
		allowOverwrite = false;
		useCodec = false;
		state = 0;
		padding = 0;
		extra = 0L;
		rounds = 0;
		keyParam = 64;
		engineType = 0;
		// -1 is the marker init checks to pick its own count.
		iterations = -1;
		variant = 1;
		state = 0;
	}

	/**
	 * Lowercases a copy of algorithm with the empty-language locale, so the outcome does not
	 * depend on the default locale, and returns when any of the checks passes; every other name
	 * raises code 101. init calls this before deriving a key from keyBuf.
	 */
	public final void validateAlgorithm() {
		TextBuffer name = new TextBuffer();
		name.ʯ(algorithm.ᇁ());
		name.ʯ(name.ᇁ().toLowerCase(new Locale("")));

		if (name.ᾇ(uf4b.ሂ(1111, 4, 25)) == 0 && (name.ᾇ(uf4b.ሂ(1115, 9, 0)) >= 0
				|| name.ᾇ(uf4b.ሂ(1124, 4, 84)) >= 0 || name.ᾇ(uf4b.ሂ(1128, 3, 22)) >= 0
				|| name.ᾇ(uf4b.ሂ(1131, 6, 25)) >= 0 || name.ᾇ(uf4b.ሂ(1137, 6, 53)) >= 0
				|| name.ᾇ(uf4b.ሂ(1143, 6, 32)) >= 0 || name.ᾇ(uf4b.ሂ(1149, 6, 125)) >= 0)
				|| name.る(uf4b.ሂ(1155, 4, 43)) || name.る(uf4b.ሂ(1159, 3, 21))
				|| name.る(uf4b.ሂ(1162, 3, 63))) {
			return;
		}
		throw new u2dcc(101, uf4b.ሂ(1165, 29, 34));

	}

	/**
	 * Wraps a cipher call so that its u45a failure surfaces as code 108; init uses it for the
	 * key-size override and for the value 256 on the hardware path.
	 */
	public void applyCipherOption(int value) {
		try {
			cipher.ሂ(value);

		} catch (u45a ex) {
			throw new u2dcc(108, uf4b.ሂ(44, 41, 21));

		}

	}

	/**
	 * chunkLength, keyPath, init and transformChunk all branch on this combination of state 6 and
	 * mode 0.
	 */
	public final boolean isStateSix() {
		if (state == 6 && mode == 0) {
			return true;

		} else {
			return false;

		}

	}

	/**
	 * Resetting chunkState makes the next transformChunk call run init again; prepareStreams reads
	 * this buffer when neither inStream nor inputFilePath is set.
	 */
	public void setInput(byte[] x) {
		resetChunk();
		inputBuf.ᾇ(x);
	}

	/**
	 * Closes only the streams prepareStreams marked for closing, and nulls them so the next run
	 * opens fresh ones. A ByteArrayOutputStream is copied into resultBuf before it is closed,
	 * which is how getResult sees in-memory output, including a supplied one closed because
	 * ownsOutput is true.
	 */
	public final void closeStreams() {
		try {
			if (closeInput && inStream != null) {
				inStream.close();
				inStream = null;
			}

			if (closeOutput && outStream != null) {
				if (outStream instanceof ByteArrayOutputStream) {
					resultBuf.ᾇ(((ByteArrayOutputStream) outStream).toByteArray());
				}
				outStream.close();
				outStream = null;
			}
		} catch (IOException ex) {
			throw new u2dcc(304, uf4b.ሂ(751, 19, 78));

		}

	}

	/**
	 * The result is in bits; init divides it by 8 for the key length in bytes.
	 */
	public int keySize() {
		return (keySizeSetting == 0) ? engineKeySize() : keySizeSetting;

	}

	public int engineKeySize() {
		try {
			return CryptoFunctions.ሂ(cipher);

		} catch (u45a ex) {
			throw new u2dcc(108, uf4b.ሂ(3, 41, 125));

		}

	}

	/**
	 * Resets the progress counters, then refuses to replace an existing output file (code 111)
	 * unless allowOverwrite is set; the check applies only when no output stream was supplied.
	 */
	public final void prepareStreams() {
		bytesDone = 0L;
		inputTotal = 0L;
		if (outStream == null && outputFilePath.ン() > 0 && !allowOverwrite
				&& u308b.る(outputFilePath.ᇁ())) {
			throw new u2dcc(111, uf4b.ሂ(640, 49, 72));
		}
		closeOutput = false;
		closeInput = false;
		// Decides how inputTotal is found: file length for a file, available() for any other
		// stream.
		boolean fromFile = false;
		if (inStream == null) {
			closeInput = true;
			if (inputFilePath.ン() > 0) {
				fromFile = true;
				try {
					inStream = new FileInputStream(inputFilePath.ᇁ());
				} catch (FileNotFoundException ex) {
					throw new u2dcc(305,
							StringBuilderHelper.ᇁ(ex,
									new StringBuilder()
											.append(uf4b.ሂ(689, 31, 12))));

				}

			} else {
				// Without a path or a supplied stream the input comes from inputBuf.
				inStream = new ByteArrayInputStream(inputBuf.る());
			}
		} else {
			// A supplied stream is closed after the run only when ownsInput is set.
			closeInput = ownsInput;
		}
		try {
			if (fromFile) {
				inputTotal = u308b.ሂ(inputFilePath.ᇁ());

			} else {
				// For a ByteArrayInputStream available() returns the bytes not yet read, which
				// here is the whole buffer.
				inputTotal = inStream.available();

			}

		} catch (Exception ex) {
			// Any failure only disables the percentage, not the run.
			inputTotal = -1;
		}
		if (outStream == null) {
			closeOutput = true;
			if (outputFilePath.ン() > 0) {
				try {
					outStream = new FileOutputStream(
							outputFilePath.ᇁ());
				} catch (FileNotFoundException ex) {
					// The input opened above is closed again, so the next run does not take it as supplied.
					closeStreams();
					throw new u2dcc(306,
							StringBuilderHelper.ᇁ(ex,
									new StringBuilder()
											.append(uf4b.ሂ(720, 31, 54))));

				}

			} else {
				// In-memory sink; closeStreams copies it into resultBuf.
				outStream = new ByteArrayOutputStream();
			}
		} else {
			closeOutput = ownsOutput;
		}
	}

	/**
	 * Runs processStreams with the encrypt flag true, so init and transformChunk take their
	 * encrypt branches.
	 */
	public void doFinal() {
		processStreams(true);
	}

	public final boolean isStateNine() {
		if (state == 9 && mode == 0) {
			return true;

		} else {
			return false;

		}

	}

	public final int engineBlockSize() {
		return CryptoFunctions.ᇁ(cipher);

	}

	/**
	 * State 5 has an empty case and falls through to state 7, so both pass 8; states 2 and 3 pass
	 * the block size, for example 128; other states leave the cipher as it is. init calls this
	 * after the key and prefix are loaded.
	 */
	public final void applyFinalPadding() {
		switch (state) {
		case 5: {
		}
		case 7: {
			applyPadding(8);
			break;

		}
		case 2:
		case 3: {
			applyPadding(blockSize());
			break;

		}
		}

	}

	/**
	 * Maps padding 0 to 4 onto engine codes 2, 3, 1, 4 and 5, so padding 2 becomes 1; any other
	 * value passes -1. It also resets chunkState.
	 */
	public final void setPaddingMode(int b) {
		resetChunk();
		int nativeMode = -1;
		if (b == 0) {
			nativeMode = 2;

		} else {
			if (b == 1) {
				nativeMode = 3;

			} else {
				if (b == 2) {
					nativeMode = 1;

				} else {
					if (b == 3) {
						nativeMode = 4;

					} else {
						if (b == 4) {
							nativeMode = 5;

						}

					}

				}

			}

		}
		CryptoFunctions.る(cipher, nativeMode);
	}

	/**
	 * In bits; transformChunk divides it by 8 for its chunk size.
	 */
	public int blockSize() {
		return (blockSizeSetting == 0) ? engineBlockSize() : blockSizeSetting;

	}

	/**
	 * Forwards to the listener only when one was given to the constructor.
	 */
	@Override
	public void ᇁ(int progress, String status) {
		if (progressListener != null) {
			progressListener.ᇁ(progress, status);
		}

	}

	/**
	 * Used by init on the AEAD path, where a non-empty ivText replaces these bytes.
	 */
	public void setIv(byte[] ivBytes) {
		iv.ᾇ(ivBytes);
	}

	/**
	 * Byte length of the prefix that init derives and transformChunk collects: 12 for state 6 with
	 * mode 0, nonceLength for mode 11, 8 or 24 for mode 12 with variant 0 or 1, and otherwise bits
	 * divided by 8, so a 128-bit block gives 16. Mode 12 with any other variant also reaches the
	 * division.
	 */
	public int chunkLength(int incomingChunkSize) {
		if (isStateSix()) {
			return 12;

		} else {
			if (mode == 11) {
				return nonceLength;

			} else {
				if (mode == 12) {
					if (variant == 0) {
						return 8;

					} else {
						if (variant == 1) {
							return 24;

						}

					}

				}

			}

		}
		return incomingChunkSize
				/ 8;
	}

	public final void resetChunk() {
		chunkState = 0;
	}

	/**
	 * Reads in blocks of 262144 bytes, passes each through transformChunk without flushing and
	 * writes what comes back, then makes one flushing call with ComponentBase.ભ and length 0. With
	 * useCodec, encrypted output goes through u308b.ᇁ before writing and input to decrypt goes
	 * through StringUtil.ᇁ first. The finally block closes streams even when a step throws.
	 */
	public final void processStreams(boolean encrypt) {
		byte[] fileBuf = new byte[262144];
		int read;
		byte[] chunk;
		TextBuffer buffer = new TextBuffer();
		prepareStreams();
		try {
			do {
				read = inStream.read(fileBuf);
				if (read > 0) {
					if (useCodec) {
						buffer.ದ();
						if (encrypt) {
							chunk = transformChunk(
									encrypt, fileBuf, read, false);

							u308b.ᇁ(chunk, chunk.length, buffer);
							outStream.write(buffer.る(), 0, buffer.ン());
						} else {
							buffer.ᇁ(StringUtil.ᇁ(8, fileBuf, 0, read));

							outStream.write(transformChunk(
									encrypt, buffer.る(), buffer.ン(), false));
						}
					} else {
						outStream.write(transformChunk(
								encrypt, fileBuf, read, false));
					}
				}
				// updateProgress ignores a count of 0 or -1, so the last read adds nothing.
				updateProgress(read);
			} while (read > 0);
			// With the encrypt flag false and mode other than 6, chunkState must be 3, meaning
			// init ran for this run; empty input, or a chunked stream shorter than its prefix,
			// leaves it at 0 or 1 and raises code 112.
			if (read <= 0 && !encrypt
					&& (chunkState != 3 && mode != 6)) {
				throw new u2dcc(112, uf4b.ሂ(1039, 22, 84));
			}
			// The flushing call finishes padding, and on the AEAD paths reads or produces the tag.
			chunk = transformChunk(encrypt,
					ComponentBase.ભ, 0, true);
			if (useCodec && encrypt) {
				buffer.ದ();
				u308b.ᇁ(chunk, chunk.length, buffer);

			} else {
				buffer.ᾇ(chunk);

			}

			outStream.write(buffer.る(), 0, buffer.ン());
		} catch (IOException ex) {
			// Only IOException is mapped to 104 here; u2dcc errors from transformChunk pass
			// through unchanged.
			throw new u2dcc(104, uf4b.ሂ(1061, 31, 60) + u2dcc.る(ex));
		} finally {
			closeStreams();
		}
	}

	/**
	 * Builds a new engine chosen by mode, one name per mode; mode 7 defers to setEngine with
	 * engineType and refuses values outside 0 to 2. An unknown mode and any u45a failure both
	 * raise code 101. Called from the constructor and when the base switch setting changes.
	 */
	public void createCipher() {
		try {
			switch (mode) {
			case 0: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(473, 3, 8));
				break;

			}
			case 1: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(501, 8, 115));
				break;

			}
			case 2: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(516, 5, 76));
				break;

			}
			case 3: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(476, 3, 41));
				break;

			}
			case 4: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(479, 4, 21));
				break;

			}
			case 5: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(483, 3, 22));
				break;

			}
			case 6: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(486, 3, 88));
				break;

			}
			case 7: {
				if (engineType == 0 || engineType == 1
						|| engineType == 2) {
					setEngine(engineType);

				} else {
					throw new u2dcc(101, uf4b.ሂ(521, 21, 60));

				}

				break;

			}
			case 8: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(497, 4, 113));
				break;

			}
			case 9: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(509, 7, 112));
				break;

			}
			case 10:

			{
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(542, 8, 115));
				break;

			}
			case 11: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(489, 8, 118));
				break;

			}
			case 12: {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(550, 7, 61));
				break;

			}
			default: {
				throw new u2dcc(101, uf4b.ሂ(557, 21, 103));

			}
			}
		} catch (u45a ex) {
			throw new u2dcc(101, ex.getMessage());

		}

	}

	/**
	 * Besides choosing nothing in init, this blocks the block-size setting and makes
	 * transformChunk hand over all buffered input at once.
	 */
	public final boolean usesAead() {
		if (mode != 6 && mode != 11 && mode != 12) {
			return false;

		} else {
			return true;

		}

	}

	/**
	 * Each branch is guarded by cmd.ᇁ with a setting name; when cmd.ሂ is true the current value is
	 * returned as a string, otherwise the field is assigned from cmd. The block-size name counts
	 * only while usesAead is false and the chunked name only while mode is not 6; otherwise they
	 * fall through and reach ComponentBase, as does every unmatched name.
	 */
	@Override
	public String ᇁ(SettingRequest cmd) {
		String rv = "";
		if (cmd.ᇁ(uf4b.ሂ(97, 31, 26))) {
			if (cmd.ሂ) {
				rv = "" + ownsInput;
			} else {
				ownsInput = cmd.ᾇ();
			}

		} else {
			if (cmd.ᇁ(uf4b.ሂ(128, 32, 13))) {
				if (cmd.ሂ) {
					rv = "" + ownsOutput;
				} else {
					ownsOutput = cmd.ᾇ();
				}

			} else {
				if (cmd.ᇁ(uf4b.ሂ(160, 9, 100)) && !usesAead()) {
					if (cmd.ሂ) {
						rv = "" + blockSize();
					} else {
						blockSizeSetting = cmd.ʯ();
					}

				} else {
					if (cmd.ᇁ(uf4b.ሂ(169, 7, 29))) {
						if (cmd.ሂ) {
							rv = "" + keySize();
						} else {
							keySizeSetting = cmd.ʯ();
						}

					} else {
						if (cmd.ᇁ(uf4b.ሂ(176, 9, 91)) && mode != 6) {
							if (cmd.ሂ) {
								rv = "" + chunked;
							} else {
								chunked = cmd.ᾇ();
							}

						} else {
							if (cmd.ᇁ(uf4b.ሂ(185, 14, 62))) {
								if (cmd.ሂ) {
									rv = "" + verifyTag;
								} else {
									verifyTag = cmd.ᾇ();
								}

							} else {
								if (cmd.ᇁ(uf4b.ሂ(199, 9, 111))) {
									if (cmd.ሂ) {
										rv = "" + keyParam;
									} else {
										// Goes through setKeyParam so a TEA or XTEA engine gets
										// the value at once.
										setKeyParam(cmd.ʯ());
									}

								} else {
									if (cmd.ᇁ(uf4b.ሂ(208, 13, 3))) {
										if (cmd.ሂ) {
											rv = "" + rounds;
										} else {
											rounds = cmd.ʯ();
										}

									} else {
										if (cmd.ᇁ(uf4b.ሂ(221, 20, 19))) {
											if (cmd.ሂ) {
												rv = "" + algorithm.ᇁ();
											} else {
												setAlgorithm(cmd.る);
											}

										} else {
											if (cmd.ᇁ(uf4b.ሂ(241, 19, 119))) {
												if (cmd.ሂ) {
													rv = super.ᇁ(cmd);
												} else {
													boolean changed = false;
													// The base class handles the write, and the engine
													// is rebuilt, only when the new value differs from
													// ComponentBase.ष.
													if (ComponentBase.ष != cmd.ᾇ()) {
														super.ᇁ(cmd);
														changed = true;
													}

													if (changed) {
														createCipher();
													}

												}

											} else {
												if (cmd.ᇁ(uf4b.ሂ(260, 10, 44))) {
													if (cmd.ሂ) {
														rv = "" + state;
													} else {
														// Stored raw; setOperationMode maps it onto the
														// engine during init.
														state = cmd.ʯ();
													}

												} else {
													if (cmd.ᇁ(uf4b.ሂ(270, 15, 35))) {
														if (cmd.ሂ) {
															rv = "" + salt.ᇁ();
														} else {
															salt.ʯ(cmd.る);
														}

													} else {
														if (cmd.ᇁ(uf4b.ሂ(285, 24, 103))
																|| cmd.ᇁ(uf4b.ሂ(309, 21, 59))) {
															if (cmd.ሂ) {
																rv = "" + iterations;
															} else {
																iterations = cmd.ʯ();
															}

														} else {
															if (cmd.ᇁ(uf4b.ሂ(330, 18, 11))) {
																if (cmd.ሂ) {
																	// A read returns ivText, first filling it from the
																	// iv bytes through u308b.ᇁ when it is empty, so a
																	// value from setIv is visible; a write only sets
																	// ivText, which init turns into bytes.
																	if ((ivText.ン() <= 0)
																			&& (iv.ン() > 0)) {
																		u308b.ᇁ(iv.る(), iv.ン(),
																				ivText);

																	}

																	rv = ivText.ᇁ();

																} else {
																	ivText.ʯ(cmd.る);
																}

															} else {
																if (cmd.ᇁ(uf4b.ሂ(348, 7, 87))) {
																	if (cmd.ሂ) {
																		// An encrypt flush stores the new tag and empties
																		// tagText, so the first read after it rebuilds the
																		// text from the bytes.
																		if ((tagText.ン() <= 0)
																				&& (tag.ン() > 0)) {
																			u308b.ᇁ(tag.る(), tag.ン(),
																					tagText);

																		}

																		rv = tagText.ᇁ();

																	} else {
																		// Both forms are cleared before tag is filled from
																		// the given string, so an old text form cannot
																		// outlive a new tag.
																		tag.ದ();
																		tagText.ದ();
																		u308b.ሂ(cmd.る, tag);

																	}

																} else {
																	if (cmd.ᇁ(uf4b.ሂ(355, 13, 109))) {
																		if (cmd.ሂ) {
																			rv = "" + tagBits;
																		} else {
																			tagBits = cmd.ʯ();
																		}

																	} else {
																		if (cmd.ᇁ(uf4b.ሂ(368, 14, 123))) {
																			if (cmd.ሂ) {
																				rv = "" + extra;
																			} else {
																				extra = cmd.ン();
																			}

																		} else {
																			if (cmd
																					.ᇁ(uf4b.ሂ(382, 8,
																							62))) {
																				if (cmd.ሂ) {
																					rv = ""
																							+ nonceLength;
																				} else {
																					nonceLength = cmd
																							.ʯ();

																				}

																			} else {
																				if (cmd.ᇁ(
																						uf4b.ሂ(390, 10,
																								78))) {
																					if (cmd.ሂ) {
																						rv = ""
																								+ useCustom;
																					} else {
																						useCustom = cmd
																								.ᾇ();

																					}

																				} else {
																					if (cmd.ᇁ(
																							uf4b.ሂ(400, 16,
																									23))) {
																						if (cmd.ሂ) {
																							rv = ""
																									+ getVariant();
																						} else {
																							variant = cmd
																									.ʯ();

																						}

																					} else {
																						if (cmd
																								.ᇁ(uf4b
																										.ሂ(416,
																												11,
																												99))) {
																							if (cmd.ሂ) {
																								rv = ""
																										+ passes;
																							} else {
																								passes = cmd
																										.ʯ();

																							}

																						} else {
																							if (cmd
																									.ᇁ(uf4b
																											.ሂ(427,
																													14,
																													126))) {
																								if (cmd.ሂ) {
																									rv = ""
																											+ preferHardware;
																								} else {
																									preferHardware = cmd
																											.ᾇ();

																								}

																							} else {
																								if (cmd
																										.ᇁ(uf4b
																												.ሂ(441,
																														17,
																														72))) {
																									if (cmd.ሂ) {
																										rv = "" + chunkSize;
																									} else {
																										chunkSize = cmd
																												.ʯ();

																									}

																								} else {
																									if (cmd
																											.ᇁ(uf4b
																													.ሂ(458,
																															15,
																															82))) {
																										if (cmd.ሂ) {
																											rv = ""
																													+ offset;
																										} else {
																											offset = cmd
																													.ン();

																										}

																									} else {
																										// Names not handled above are answered by
																										// ComponentBase, and so is the value returned.
																										rv = super
																												.ᇁ(cmd);

																									}

																								}

																							}

																						}

																					}

																				}

																			}

																		}

																	}

																}

															}

														}

													}

												}

											}

										}

									}

								}

							}

						}

					}

				}

			}

		}
		return rv;
	}

	/**
	 * Configures the engine for one run: engine-specific settings, a possible AEAD or hardware
	 * engine swap, operation mode, padding and size overrides, then key and prefix, and finally
	 * the transformer for the direction. transformChunk calls it once at the start of each run.
	 */
	public final void init(boolean encryption) {
		// While ComponentBase.ष is set, only modes 0 and 8 are allowed and states 2 and 4 are refused. A
		// non-empty keyBuf is accepted only with the listed algorithm names.
		if (ComponentBase.ष) {
			if (mode != 0 && mode != 8) {
				throw new u2dcc(501, uf4b.ሂ(1237, 37, 0));
			}
			if (state == 4 || state == 2) {
				throw new u2dcc(501, uf4b.ሂ(1274, 53, 2));

			}

			if (keyBuf.ン() > 0 && !algorithm.ሂ(uf4b.ሂ(1327, 9, 114)) && !algorithm.ሂ(uf4b.ሂ(1336, 11, 65))
					&& !algorithm.ሂ(uf4b.ሂ(1347, 11, 4)) && !algorithm.ሂ(uf4b.ሂ(1358, 11, 43))
					&& !algorithm.ሂ(uf4b.ሂ(1369, 4, 115))) {

				TextBuffer message = new TextBuffer();

				message.ᇁ(uf4b.ሂ(1373, 116, 87),
						new Object[] {
						algorithm.ᇁ() });

				message.ᇁ(uf4b.ሂ(1489, 6, 83));
				message.ᇁ(uf4b.ሂ(1495, 53, 117));
				throw new u2dcc(501, message.ᇁ());

			}

		}

		if (mode == 7) {
			// Engine type 0 with a block size above 2048 bits refuses padding 0, 3 and 4 with code
			// 119.
			if (engineType == 0 && (blockSize() > 2048)
					&& (padding == 0 || padding == 3 || padding == 4)) {
				throw new u2dcc(119, uf4b.ሂ(578, 20, 51));
			}
			// Re-applies keyParam so the engine object now in use carries it.
			setKeyParam(keyParam);
			if (engineType == 1) {
				((XteaSpec) cipher).ⶵ = rounds;

			}

		} else if (mode == 12) {
			((SalsaCipherSetup) cipher).ᤐ = getVariant();

			// A mode 12 engine takes the variant and the pass count; a rejected count raises code
			// 130.
			try {
				((SalsaCipherSetup) cipher).ᾇ(passes);

			} catch (u45a ex) {
				throw new u2dcc(130, uf4b.ሂ(598, 42, 98));

			}

		}

		boolean isSix = isStateSix();

		// keyPath 0 (state 6 with mode 0) or 1 (mode 11 with useCustom) selects the AEAD handling
		// below; 2 is the plain path.
		boolean aeadCipher = keyPath() != 2;

		// creation failures here are not reported; the current cipher stays in use
		u45a creationError = null;

		// The AEAD path replaces the engine: state 6 uses one name, or a hardware-flagged one plus
		// option 256 when preferHardware is set and the base switch is off; mode 11 uses another
		// name.
		if (aeadCipher) {
			if (isSix) {
				try {
					if (!ComponentBase.ष && preferHardware) {
						cipher = CryptoFunctions.る(uf4b.ሂ(770, 7, 100), 3);

						applyCipherOption(256);

					} else {
						cipher = CryptoFunctions.ᾇ(uf4b.ሂ(777, 7, 70));

					}

				} catch (u45a ex) {
					creationError = ex;

				}

			} else {
				try {
					cipher = CryptoFunctions.ᾇ(uf4b.ሂ(784, 17, 125));

				} catch (u45a ex) {
					creationError = ex;

				}

			}

		} else if (mode == 0 && !ComponentBase.ष && preferHardware) {
			try {
				cipher = CryptoFunctions.る(uf4b.ሂ(801, 3, 45), 3);

			} catch (u45a ex) {
				throw new u2dcc(101, ex.getMessage());

			}

		}

		// Mode, padding and size overrides are applied after any engine swap so they reach the
		// engine actually in use. Both setters reset chunkState; transformChunk sets it again
		// after init returns.
		setOperationMode(state);
		setPaddingMode(padding);
		if (keySizeChanged()) {
			applyCipherOption(keySizeSetting);
		}
		if (blockSizeChanged()) {
			applyBlockSize(blockSizeSetting);
		}

		try {
			// Bits to bytes, so a 256-bit key gives 32; ivLen follows chunkLength, for example 16
			// for a 128-bit block.
			int keyLen = (keySize() / 8);
			int ivLen = chunkLength(blockSize());
			// With a password in keyBuf, key and prefix are derived from it and stored through
			// cipherOut and chunkIn; otherwise the key already held in cipherOut is used.
			if (keyBuf.ン() > 0) {
				byte[] keyBytes = new byte[keyLen];
				byte[] ivBytes = new byte[ivLen];
				validateAlgorithm();
				TextBuffer name = new TextBuffer();
				name.ʯ(algorithm.ᇁ());
				name.ᇁ("-", "");
				name.ᇁ("_", "");
				name.ʯ(name.ᇁ().toUpperCase(new Locale("")));
				int rounds = iterations;
				if (rounds == -1) {
					rounds = 10;
					if (name.ᾇ(uf4b.ሂ(804, 4, 30))
							>= 0) {
						rounds = 10000;

					}

				}

				TextBuffer saltBytes = new TextBuffer();
				// Salt is used only when it has at least two characters and both of the first two
				// pass u308b.ᇁ; otherwise no salt is assigned to the deriver.
				if (salt.ン() >= 2
						&& (u308b.ᇁ(salt.る(0))
								&& u308b.ᇁ(salt.る(1)))) {
					saltBytes.ᾇ(StringUtil.ᇁ(8, salt.る()));

				}

				PasswordKeyDeriver derivation = new PasswordKeyDeriver();
				if (saltBytes.ン() > 0) {
					derivation.ሂ = saltBytes.る();
				}
				derivation.ᇁ = name.ᇁ();
				derivation.る = keyBuf.ᇁ();
				derivation.ᇁ(rounds, keyBytes, ivBytes, false);
				chunkIn.ሂ(ivBytes, ivLen);
				cipherOut.ሂ(keyBytes, keyLen);

			}

			// For a state-6 encryption, chunkOut and lastOut still hold the prefix and key of the
			// previous one; when both checks against the new prefix and key succeed, code 129 is
			// raised.
			if (isSix && encryption) {
				if ((chunkOut.る(chunkIn.る(), chunkIn.ン()))
						&& (lastOut.る(cipherOut.る(), cipherOut.ン()))) {
					throw new u2dcc(129,
							uf4b.ሂ(808, 39, 53));
				}

			}

			// No key from either source raises code 102.
			if (cipherOut.ン() <= 0) {
				throw new u2dcc(102, uf4b.ሂ(847, 17, 48));

			}

			CryptoFunctions.る(cipher, cipherOut.る());
			chunkOut.ᇁ(chunkIn);
			// Outside mode 6 and states 1 and 9 a prefix is needed: encryption generates ivLen
			// bytes through u308b.ᇁ, while decryption must get it from setPending or a chunked
			// stream and otherwise fails with code 103.
			if (mode != 6 && (state != 1) && (state != 9) && chunkOut.ン() <= 0) {
				if (encryption) {
					u308b.ᇁ(chunkOut, ivLen);
				} else {
					throw new u2dcc(103, uf4b.ሂ(864, 21, 106));
				}
			}
			if (chunkOut.ン() > 0) {
				if (aeadCipher) {
					if (!((AeadCipherSpec) cipher).ᾇ(chunkOut.る())) {
						throw new u2dcc(123, uf4b.ሂ(885, 52, 9));
					}
				} else {
					cipher.ᇁ(chunkOut.る());
				}
			}

			applyFinalPadding();
			if (aeadCipher) {
				// A text IV must pass u308b.ᾇ (code 127 otherwise) and then replaces the iv bytes
				// handed to the AEAD cipher.
				if (ivText.ン() > 0) {
					if (!u308b.ᾇ(ivText.ᇁ())) {
						throw new u2dcc(127, uf4b.ሂ(937, 39, 45));

					}

					iv.ದ();
					u308b.ሂ(ivText.ᇁ(), iv);
				}
				((AeadCipherSpec) cipher).ሂ(iv.る());

				if (encryption) {
					if (isSix) {
						// Remembers this key for the repeat check on the next state-6 encryption.
						lastOut.ʯ(cipherOut.ᇁ());

					}

				} else {
					// For decryption a stored tag goes to the cipher; with none, verifyTag false
					// and positive tagBits raise code 126, because the tag would be neither given
					// nor taken from the input.
					if (tag.ン() > 0) {
						((AeadCipherSpec) cipher).ట = tag.る();

					} else {
						if (!verifyTag) {
							if (tagBits > 0) {
								throw new u2dcc(126,
										uf4b.ሂ(976, 26, 112));
							}
						}
					}
				}
				if (tagBits >= 0) {
					try {
						((AeadCipherSpec) cipher).ᾇ(tagBits);
					} catch (u45a ex) {
						throw new u2dcc(125, u2dcc.る(ex));
					}

				}
			}
			if (!aeadCipher) {
				if (mode == 11) {
					((CounterStreamSpec) cipher).ట = extra;

				}

				// The transformer is taken for the run's direction and used by every later
				// transformChunk call.
				transformer = encryption ? cipher.る()
						: cipher.ᇁ();

				// Only state 9 reaches the switch, where the sector transform gets chunkSize and
				// offset.
				if (isStateNine()) {
					switch (state) {
					case 9: {
						((SectorTransform) transformer).ᵏ = chunkSize;

						((SectorTransform) transformer)
								.ʯ = offset;
						break;

					}
					}
				}
			} else {
				if (useCustom) {
					((CounterStreamAeadSpec) cipher).Ⲱ = extra;

				}

				transformer = encryption
						? ((AeadCipherSpec) cipher).る()
						: ((AeadCipherSpec) cipher).ᇁ();

			}

		} catch (u45a ex) {
			throw new u2dcc(ex);

		}

	}

	/**
	 * Holds new data only after closeStreams closed a ByteArrayOutputStream; otherwise it keeps
	 * earlier content.
	 */
	public byte[] getResult() {
		return resultBuf.る();
	}

	/**
	 * The value is always stored, and pushed into the engine only for engine types 1 and 2.
	 */
	public void setKeyParam(int newlen) {
		keyParam = newlen;
		if (engineType == 2) {
			((TeaSpec) cipher).ట = keyParam;

		} else {
			if (engineType == 1) {
				((XteaSpec) cipher).ట = keyParam;

			}

		}
	}

	/**
	 * Maps state 0 to 1, 1 to 2, 2 and 5 to 3, 3 and 7 to 4, 4 to 5, 8 to 6 and 9 to 7; state 6
	 * returns without a call to the engine, and unknown states raise code 101. chunkState is reset
	 * in every case.
	 */
	public final void setOperationMode(int stateValue) {
		resetChunk();
		int nativeMode;
		switch (stateValue) {
		case 0: {
			nativeMode = 1;
			break;

		}
		case 1: {
			nativeMode = 2;
			break;

		}
		case 5:
		case 2: {
			nativeMode = 3;
			break;

		}
		case 7:
		case 3: {
			nativeMode = 4;
			break;

		}
		case 4: {
			nativeMode = 5;
			break;

		}
		case 6: {
			return;

		}
		case 8: {
			nativeMode = 6;
			break;

		}
		case 9: {
			nativeMode = 7;
			break;

		}
		default: {
			throw new u2dcc(101, uf4b.ሂ(1092, 19, 11));

		}
		}
		CryptoFunctions.ᇁ(cipher, nativeMode);
	}

	/**
	 * 0 and 1 both select the AEAD handling in init and transformChunk; only 2 is the plain path.
	 */
	public final int keyPath() {
		if (isStateSix()) {
			return 0;

		} else {
			if (mode == 11 && useCustom) {
				return 1;

			} else {
				return 2;

			}

		}

	}

	public void setAlgorithm(String x) {
		algorithm.ʯ(x);
	}

	/**
	 * True only for a positive override that differs from the engine, for example 256 on an engine
	 * reporting 128; init then pushes it.
	 */
	public final boolean keySizeChanged() {
		if (keySizeSetting > 0 && keySizeSetting != engineKeySize()) {
			return true;

		} else {
			return false;

		}

	}

	/**
	 * Same rule as keySizeChanged, for the block size; init then calls applyBlockSize.
	 */
	public final boolean blockSizeChanged() {
		if (blockSizeSetting > 0 && blockSizeSetting != engineBlockSize()) {
			return true;

		} else {
			return false;

		}

	}

	/**
	 * Collects input in inCollector and hands only whole chunks to the transformer, keeping at
	 * least one chunk back until the flushing call finishes the rest and, on the AEAD paths, the
	 * tag. Output for this call is gathered in outCollector and returned.
	 */
	public final byte[] transformChunk(boolean encrypt, byte[] inData, int length, boolean flush) {
		int tagBytes = tagBits / 8;
		boolean isSix = isStateSix();
		boolean usesAead = usesAead();
		boolean aeadCipher = keyPath() != 2;
		outCollector.ᾇ();
		// A run begun in the other direction is dropped so init runs again.
		if (chunkState == 2 || chunkState == 3) {
			if (chunkState != (encrypt ? 2 : 3)) {
				chunkState = 0;

			}

		}

		// State 1 only has meaning for chunked decryption.
		if (encrypt && chunkState == 1) {
			chunkState = 0;
		}

		int chunkSz;
		chunkSz = blockSize() / 8;
		// The sector transform uses chunkSize bytes instead of the block size.
		if (state == 9) {
			chunkSz = chunkSize;

		}

		int ivLen = chunkLength(blockSize());
		if (chunkState == 0 || chunkState == 1) {
			// A chunked decrypt first collects ivLen prefix bytes into chunkIn across calls. With
			// ivLen 16 and a first read of 10 bytes, all 10 are kept and ભ is returned; a next
			// read of 100 bytes gives 6 more, and the other 94 go on as data.
			if (chunked && !encrypt) {
				if (chunkState == 0) {
					chunkIn.ದ();
					chunkState = 1;
				}
				int taken = 0;
				while ((chunkIn.ン() < ivLen)
						&& (taken < length)) {
					chunkIn.ᇁ(inData[taken++]);

				}

				if (chunkIn.ン() < ivLen) {
					return ComponentBase.ભ;

				}

				byte[] newData = new byte[length - taken];
				System.arraycopy(inData, taken, newData, 0, newData.length);
				inData = newData;
				length -= taken;
			}

			// On chunked encryption the prefix in chunkOut goes out ahead of the data, which is
			// what chunked decryption reads back.
			init(encrypt);
			inCollector.ᾇ();
			if (chunked && encrypt) {
				outCollector.る(chunkOut.る(), chunkOut.ン());
			}

			chunkState = encrypt ? 2 : 3;

		}

		inCollector.ᇁ(inData, length);
		int processLen;
		// Keeps back one chunk plus the tag bytes. With 100 bytes buffered, a 16-byte tag and
		// 16-byte chunks: (84/16 - 1) * 16 = 64 are processed and 36 wait for later calls.
		if (isSix && !encrypt && verifyTag) {
			processLen = (((inCollector.ሂ()
					- tagBytes) / chunkSz) - 1) * chunkSz;
		} else {
			if (aeadCipher && !encrypt && verifyTag) {
				processLen = (((inCollector.ሂ()
						- (tagBits / 8)) / chunkSz) - 1) * chunkSz;
			} else {
				// Plain modes keep back one chunk, so 40 bytes with 16-byte chunks process 16;
				// AEAD modes, and state 8 with padding 2, process everything buffered.
				if (!usesAead && ((state != 8) || (padding != 2))) {
					processLen = ((inCollector.ሂ()
							/ chunkSz) - 1) * chunkSz;

				} else {
					processLen = inCollector.ሂ()
							;

				}

			}

		}

		if (processLen > 0) {
			byte[] outBytes = new byte[processLen];
			try {
				int written = transformer.ᇁ(
						inCollector.る(),
						0, processLen, outBytes, 0);

				outCollector.ᇁ(outBytes, written);
			} catch (Exception ex) {
				throw new u2dcc(105, u2dcc.る(ex));
			}
			inCollector.ሂ(processLen);
		}
		if (flush) {
			int useLen = inCollector.ሂ();
			// When decrypting with verifyTag, the last tagBytes of the buffered input are the tag
			// and go to the transform before it finishes; fewer bytes than that raise code 128.
			if (aeadCipher && !encrypt && verifyTag) {
				if (useLen < tagBytes) {
					throw new u2dcc(128, uf4b.ሂ(1002, 17, 61));

				}

				useLen -= tagBytes;
				((AeadTransform) transformer).ᇁ(inCollector
						.る(useLen));

			}

			try {
				byte[] outBytes;
				outBytes = transformer.ᇁ(inCollector.る(),
						0, useLen);

				outCollector.ᇁ(outBytes, outBytes.length);

			} catch (Exception ex) {
				int code = u2dcc.ᇁ(ex);
				// Failure code 2001 is reported as code 128, like a too-short input; other codes
				// are kept.
				if (code == 2001) {
					throw new u2dcc(128, uf4b.ሂ(1019, 20, 126));
				} else {
					throw new u2dcc(code,
							u2dcc.る(ex));
				}
			}

			// Ends the run, so the next call starts a new one through init.
			resetChunk();
			// On encryption the tag is stored in tag, and tagText is cleared so it is rebuilt; it
			// is appended to the output only when verifyTag is set, matching decryption, which
			// takes it from the input only then.
			if (aeadCipher && encrypt) {
				tag.ದ();
				tagText.ದ();
				byte[] outBytes = ((AeadTransform) transformer).ᇁ();

				if (verifyTag) {
					outCollector.ᇁ(outBytes);

				}

				tag.ሂ(outBytes, outBytes.length);

			}

		}

		return outCollector.る();
	}

	/**
	 * Adds the count and reports a percent capped at 100, for example 262144 of 1048576 gives 25;
	 * it is -1 when the size is unknown.
	 */
	public void updateProgress(long len) {
		if (len > 0L) {
			bytesDone += len;
			int percent = -1;
			if (inputTotal > 0L) {
				percent = (int) (bytesDone * 100L / inputTotal);
				if (percent > 100) {
					percent = 100;

				}

			}

			long doneCopy = bytesDone;
			if (progressListener != null) {
				progressListener.ᇁ(doneCopy, percent);
			}
		}
	}

	/**
	 * chunkIn is the prefix init hands to the engine, and decryption needs it here unless the
	 * stream is chunked.
	 */
	public void setPending(byte[] x) {
		resetChunk();
		chunkIn.ᾇ(x);
	}

	/**
	 * Called with 8, with the block size, or with a new block size from applyBlockSize.
	 */
	public void applyPadding(int base) {
		cipher.る(base);

	}

	/**
	 * Runs processStreams with the encrypt flag false, so init and transformChunk take their
	 * decrypt branches.
	 */
	public void doUpdate() {
		processStreams(false);
	}

	/**
	 * The engine takes the new size first (code 107 on failure); then the prefix buffers and the
	 * cipher are called with values derived from it, such as 32 bytes for a 256-bit block.
	 */
	public final void applyBlockSize(int desired) {
		try {
			cipher.ᇁ(desired);

		} catch (u45a ex) {
			throw new u2dcc(107, uf4b.ሂ(1194, 43, 64));

		}

		int ivLen = chunkLength(desired);
		chunkIn.ʯ(ivLen);
		chunkOut.ʯ(ivLen);
		cipher.る(desired);
	}

	/**
	 * engineType is stored before creation, so it is kept even when creation fails; values other
	 * than 0, 1 and 2 leave the cipher unchanged.
	 */
	public void setEngine(int type) {
		engineType = type;
		try {
			if (engineType == 0) {
				cipher = CryptoFunctions.ᾇ(uf4b.ሂ(85, 5, 119));

			} else {
				if (engineType == 1) {
					cipher = CryptoFunctions.ᾇ(uf4b.ሂ(90, 4, 109));

				} else {
					if (engineType == 2) {
						cipher = CryptoFunctions.ᾇ(uf4b.ሂ(94, 3, 13));

					}

				}

			}
		} catch (u45a ex) {
			throw new u2dcc(101, ex.getMessage());
		}
	}

	public int getVariant() {
		return variant;
	}

}
