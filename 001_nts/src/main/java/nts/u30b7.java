package nts;

import java.math.BigInteger;
import java.util.Vector;

/**
 * TLS handshake handling.
 */
public class u30b7 implements u210e
{
	/** Client side of the handshake? */
	public boolean ᇁ = true;

	/** Lock object. */
	public Object る = new Object();

	/** Lock object. */
	public Object ሂ = new Object();

	public u1da3 ʯ = null;

	/** Session. */
	public u1da3 ン = null;

	/** Handshake state. */
	public int ದ = 0;

	/** Handshake buffer. */
	public u1052 ᵏ = null;

	/** Require a client certificate? */
	public boolean ભ = false;

	/** Local certificate. */
	public u2c9f ట = null;

	/** Read every certificate of the chain? */
	public boolean Љ = false;

	public boolean Ⲱ = false;

	public String Ȱ = null;

	public u1052 क़ = null;

	public byte[] ᒢ = null;

	public byte[] ӓ = null;

	public boolean ᦅ = true;

	public String Ṑ = u30b7.ㄔ;

	/** Application protocols, comma separated. */
	public String ጊ = "";

	/** Allow weak Diffie-Hellman parameters? */
	public boolean ぞ = false;

	/** Debug logging? */
	public boolean ન = false;

	public boolean ℽ = false;

	public boolean ㅐ = false;

	/** Saved extension data. */
	public byte[] さ = null;

	/**
	 * Process a handshake message.
	 *
	 * @param msg Handshake message.
	 */
	public void ᇁ(u1052 msg)
		throws Exception
	{
		// Get message position
		int pos = msg.ᾇ;

		// Get the message type
		byte type = msg.ᾇ();

		// Get the handshake message length
		int length = msg.ದ();

		// Length including the message header
		int total = length + 4;

		// Each case checks ದ for the expected state; the codes passed to る(...) with a message
		// match TLS alert numbers: 10 unexpected_message, 47 illegal_parameter, 50 decode_error.
		// `throw null` ends the path with a NullPointerException even if the call before it
		// returns.
		switch (type) {
			// Hello request
			case 0:
				ሂ(u13cf.ದ(1804, 69, 52));
				// A hello request is only acted on in state 10. In any other state it is logged
				// and dropped.
				if (ದ != 10) {
					break;
				}
				if (!ሂ()) {
					ሂ(u13cf.ದ(1873, 61, 2));
					ᇁ(1, 100);
					break;
				}
				ᦅ();
				break;

			// Client hello
			case 1: {
				// ᵏ is only kept when ℽ is set and ン.ぞ was set by a hello retry request (case 6).
				// Otherwise every client hello starts a fresh ᵏ.
				if (!ℽ || ン == null || !ン.ぞ) {
					ᵏ = new u1052();
				}
				ᇁ(type, msg, pos, total);
				if (ન) {
					ᇁ(u13cf.ದ(1449, 11, 30), msg.ᇁ(pos, total));
				}
				ሂ(msg);
				break;
			}

			// Server hello
			case 2: {
				if (ન) {
					ᇁ(u13cf.ದ(1460, 11, 75), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				る(msg, length);
				break;
			}

			// New session ticket
			case 4: {
				if (ન) {
					ᇁ(u13cf.ದ(1342, 18, 9), msg.ᇁ(pos, total));
				}
				msg.ᵏ();
				msg.ᵏ();
				byte nonceLength = msg.ᾇ();
				msg.ン(nonceLength);
				// TLS 1.3 ticket layout: two 4-byte fields, a 1-byte nonce length and a 2-byte
				// ticket length. For a 4-byte nonce and 100-byte ticket, read = 4 + 9 + 2 + 100 =
				// 115. The extension block must fill the rest of the body exactly.
				int read = nonceLength + 9 + 2 + msg.ン(msg.ン()).length;
				if (ᇁ(msg, 2, 2, 2, new Vector(), new Vector()) + read == length) {
					break;
				}
				る(50, u13cf.ದ(1360, 34, 70));
				throw null;
			}

			// Hello retry request
			case 6: {
				if (ન) {
					ᇁ(u13cf.ದ(1508, 27, 37), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				u1da3 s = ン;
				// ン.ぞ allows only one retry per session. A second retry request fails with code
				// 10.
				if (!s.ぞ) {
					s.ぞ = true;
					msg.ン();

					Vector eValues = new Vector();
					Vector oValues = new Vector();

					// The extension block plus the two bytes read just before must cover the whole
					// body. Any other total is a decode error.
					if (ᇁ(msg, 2, 2, 2, eValues, oValues) + 2 == length) {
						int group = 0;

						for (int i = 0; i < eValues.size(); i++) {
							// Get the requested group
							if (((Integer)eValues.get(i)).intValue() == 51) {
								// Read the 2 byte value
								byte[] ev = (byte[])oValues.get(i);
								group = (ev[0] & 0xFF) << 8 | ev[1] & 0xFF;
								break;
							}
						}

						if (group != 0) {
							// Check the group against the allowed groups
							boolean foundGroup = false;
							String exts[] =
								u174d.ᇁ(ᚒ, ",", true, false);
							for (int i = 0; i < exts.length; i++) {
								if (u2c3a.ᇁ(exts[i]) == group) {
									foundGroup = true;
									break;
								}
							}

							// The requested group is used only if it appears in the
							// comma-separated list ᚒ. It is stored in ン.Ί before ᦅ() runs.
							if (foundGroup) {
								ン.Ί = group;
								ᦅ();
								break;
							}
							る(50, u13cf.ದ(2056, 81, 4) + group);
							throw null;
						}
						る(50, u13cf.ದ(2013, 43, 62));
						throw null;
					}
					る(50, u13cf.ದ(1976, 37, 50));
					throw null;
				}
				る(10, u13cf.ದ(1934, 42, 96));
				throw null;
			}

			// Encrypted extensions
			case 8: {
				if (ન) {
					ᇁ(u13cf.ದ(1394, 19, 40), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				short extensionsLength = msg.ン();
				int read = 0;
				while (read < extensionsLength) {
					// The type is masked to read it as unsigned. Each extension adds 4 header
					// bytes plus its body, so an 11-byte extension adds 15 to read.
					int extType = msg.ン() & 0xFFFF;
					short extLength = msg.ン();
					read = extLength + 4 + read;
					switch (extType) {
						case 0:
							msg.ᵏ(extLength);
							break;
						case 1:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(395, 46, 57));
							throw null;
						case 10:
							if (ᇁ(msg, 2, 2, new Vector()) == extLength) {
								break;
							}
							る(50, u13cf.ದ(441, 34, 79));
							throw null;
						case 14:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(475, 35, 60));
							throw null;
						case 15:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(510, 36, 63));
							throw null;
						case 16: {
							// Application protocol names
							msg.ン();
							// Names are joined with commas and zero-length names are skipped. For
							// extLength 7 with "h2" and "x", offset goes 2 → 5 → 7 and ጊ ends as
							// "h2,x". offset starts at 2 for the list length read above.
							ጊ = "";
							for (int offset = 2; offset < extLength; ) {
								int nameLength = msg.ᾇ() & 0xFF;
								if (nameLength > 0 && ጊ.length() > 0) {
									ጊ = u11c1.ᇁ(new StringBuilder(), ጊ, ",");
								}
								if (nameLength > 0) {
									ጊ = ጊ + u174d.ᇁ(msg.ン(nameLength));
								}
								offset += nameLength + 1;
							}
							break;
						}
						case 19:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(546, 50, 18));
							throw null;
						case 42:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(596, 37, 96));
							throw null;
						case 57:
							// The raw bytes are saved unparsed. Any extension type not handled
							// above is rejected with 47.
							さ = msg.ン(extLength);
							break;
						default:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(633, 23, 33) + extType);
							throw null;
					}
				}
				// ದ is set before the total is checked. The extra 2 is the extensions length field
				// read at the top.
				ದ = 31;
				if (read + 2 == length) {
					break;
				}
				る(50, u13cf.ದ(1413, 36, 67));
				throw null;
			}

			// Certificate
			case 11: {
				if (ન) {
					ᇁ(u13cf.ದ(1471, 11, 114), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				ሂ(u13cf.ದ(3956, 28, 40));
				if (ℽ) {
					if (ದ != 3 && ದ != 31) {
						ᾇ(u13cf.ದ(3984, 11, 38));
						throw null;
					}
				}
				else if (ᇁ && ದ != 1 || !ᇁ && ದ != 3) {
					ᾇ(u13cf.ದ(3995, 11, 19));
					throw null;
				}
				if (ℽ) {
					// With ℽ set, a context field with a 1-byte length comes before the list and
					// is skipped.
					msg.ン(msg.ᾇ());
				}

				Vector certificates = new Vector();
				int listLength = msg.ದ();
				int read = 0;
				while (read < listLength) {
					int certLength = msg.ದ();
					read += 3;
					// A zero-length entry only advances read by its 3-byte length and adds nothing
					// to certificates.
					if (certLength <= 0) {
						continue;
					}
					certificates.add(msg.ン(certLength));
					read += certLength;
					if (ℽ) {
						short extLength = msg.ン();
						read += 2;
						if (extLength > 0) {
							int extRead = ᇁ(msg, 2, 2, 2, new Vector(), new Vector());
							read += extRead;
							// With ℽ set, each entry's extension block must be consumed exactly.
							if (extLength != extRead) {
								る(50, u13cf.ದ(4006, 18, 16));
								throw null;
							}
						}
					}
					// When Љ is false, only the first certificate is read and the rest of the list
					// stays unread in msg.
					if (!Љ) {
						break;
					}
				}

				if (certificates.size() > 0) {
					ン.ભ = new u2c9f((byte[])certificates.get(0));
				}
				// An empty list fails with 276 only when ᇁ is false and ભ is set. Otherwise ン.ભ
				// may stay null.
				if (ン.ભ == null && !ᇁ && ભ) {
					throw new u2dcc(276, u13cf.ದ(4024, 71, 81));
				}
				ᇁ(ン.ભ, certificates);

				int kType = ン.ᥝ.ᇁ.ሂ;
				if (kType == 13 || kType == 14) {
					// Setup new key for the exchange
					u16ba newKey = u16ba.ભ();
					u2c51 ecKey = (u2c51)newKey;

					// Get the curve parameters from the certificate
					u2c61 keyParams = (u2c61)u2cbc.る(ン.ભ);

					// Allocate the key parameters
					if (ecKey.Ί == null) {
						ecKey.Ί = new u2c61();
					}

					// Set the new parameters
					ecKey.Ί.ᇁ(keyParams, false);
					ecKey.ದ = ecKey.Ί.ʯ();

					// Save the new key
					ン.Ⲱ = newKey;
				}
				// ದ moves to 4 unless ᇁ is set and ℽ is not; in that case the state stays as it
				// was.
				if (ᇁ && !ℽ) {
					break;
				}
				ದ = 4;
				break;
			}

			// Server key exchange
			case 12: {
				ᇁ(type, msg, pos, total);
				ሂ(u13cf.ದ(4341, 34, 42));

				// We should be expecting this message
				if (ದ == 1) {
					int kType = ン.ᥝ.ᇁ.ሂ;
					if (kType != 1 && kType != 2) {
						switch (kType) {
							case 11:
							case 12:
							case 15: {
								u16ba newKey = u16ba.ભ();

								int startPos = msg.ᾇ;

								// Read curve type
								byte curveType = msg.ᾇ();

								// 3 is the named_curve type. Any other curve type throws.
								if (curveType == 3) {
									// Get the specified group
									int group = msg.ン() & 0xFFFF;
									ሂ(u13cf.ದ(4754, 16, 31) +
										u2c3a.ᇁ(group));

									byte[] publicKey =
										msg.ン(msg.ᾇ() & 0xFF);

									u2c51 curKey = (u2c51)newKey;
									curKey.ᇁ(group, false);
									curKey.ᇁ(publicKey);

									// Read in the signed data
									byte[] sigdata =
										msg.ᇁ(startPos, msg.ᾇ - startPos);

									if (!ン.ᥝ.ᇁ.Љ())
									{
										boolean pss = false;
										String name;
										if (ン.ᥝ.ᇁ.क़())
										{
											name = u13cf.ದ(4794, 7, 127);
										}
										else
										{
											name = u13cf.ದ(4801, 4, 5);
										}

										if (ン.ʯ())
										{
											// Get the algorithm used
											byte algo1 = msg.ᾇ();
											// The high byte picks the hash and the low byte is
											// appended, so bytes 0x08, 0x04 give 0x0804. The
											// 0x08xx pairs listed below select PSS. An unknown
											// value is only logged and the default name is kept.
											int algo = algo1 << 8 | msg.ᾇ();

											if (algo1 == 1)
											{
												name = u13cf.ದ(4805, 3, 5);
											}
											else if (algo1 == 2)
											{
												name = u13cf.ದ(4808, 4, 69);
											}
											else if (algo1 == 3)
											{
												name = u13cf.ದ(4812, 6, 88);
											}
											else if (algo1 == 4)
											{
												name = u13cf.ದ(4818, 6, 45);
											}
											else if (algo1 == 5)
											{
												name = u13cf.ದ(4824, 6, 65);
											}
											else if (algo1 == 6)
											{
												name = u13cf.ದ(4830, 6, 103);
											}
											else if (algo == 0x0804 || algo == 0x0809)
											{
												name = u13cf.ದ(4836, 6, 11);
												pss = true;
											}
											else if (algo == 0x0805 || algo == 0x080A)
											{
												name = u13cf.ದ(4842, 6, 99);
												pss = true;
											}
											else if (algo == 0x0806 || algo == 0x080B)
											{
												name = u13cf.ದ(4848, 6, 91);
												pss = true;
											}
											else
											{
												ሂ(u13cf.ದ(4854, 56, 20) + Integer.toHexString(algo));
											}
										}

										// Read and validate the signature
										ᇁ(sigdata, msg, name, pss);
									}

									// Save the key parameters
									ン.Ⲱ = newKey;
									return;
								}
								throw new u2dcc(u13cf.ದ(4770, 24, 68) + curveType);
							}
							case 13:
							case 14:
								ᾇ(u13cf.ದ(4392, 17, 36));
								throw null;
							default: {
								// Read dh parameters
								u16ba newKey = u16ba.ᵏ();

								// Store the current read position
								int startPos = msg.ᾇ;

								// Get the D-H prime
								byte[] dataBa = msg.ン(msg.ン());
								// The bit size comes from the byte count, so a 256-byte prime
								// gives 2048. BigInteger(1, ...) reads each value as unsigned.
								newKey.ದ = dataBa.length * 8;
								newKey.ᇁ = new BigInteger(1, dataBa);

								// Get the D-H generator
								byte[] generator = msg.ン(msg.ン());
								newKey.る = new BigInteger(1, generator);

								// Set the server's public value
								newKey.ᇁ(msg.ン(msg.ン()));

								// Reject weak keys
								if (!ぞ && newKey.ದ().length * 8 < 1024) {
									ᇁ(2, 47);
									throw new u2dcc(286, u13cf.ದ(4910, 108, 83));
								}

								// Read in the signed data
								byte[] sigdata =
									msg.ᇁ(startPos, msg.ᾇ - startPos);

								if (!ン.ᥝ.ᇁ.Љ())
								{
									String name;
									if (ン.ᥝ.ᇁ.क़())
									{
										name = u13cf.ದ(5018, 7, 4);
									}
									else
									{
										name = u13cf.ದ(5025, 4, 114);
									}

									if (ン.ʯ())
									{
										short algo = msg.ン();

										if (ン.ᥝ.ᇁ.क़())
										{
											name = u13cf.ದ(5029, 6, 10);
											if (ン.ట == 2)
											{
												name = u13cf.ದ(5035, 6, 117);
											}
										}

										if (algo == 0x0201)
										{
											name = u13cf.ದ(5041, 4, 58);
										}
										else if (algo == 0x0401)
										{
											name = u13cf.ದ(5045, 6, 85);
										}
										else if (algo == 0x0601)
										{
											name = u13cf.ದ(5051, 6, 110);
										}
										else
										{
											ሂ(u13cf.ದ(5057, 54, 99) + Integer.toHexString(algo));
										}
									}

									// Read and validate the signature
									ᇁ(sigdata, msg, name, false);
								}

								// Save the key parameters
								ン.Ⲱ = newKey;
								return;
							}
						}
					}

					// kType 1 and 2 land here with two 2-byte-length fields, and the signature is
					// always checked.
					u1d10 newKey = new u1d10();

					// Store the current read position
					int startPos = msg.ᾇ;

					newKey.る = msg.ン(msg.ン());
					newKey.ᇁ = msg.ン(msg.ン());

					// Read in the signed data
					byte[] sigdata =
						msg.ᇁ(startPos, msg.ᾇ - startPos);

					String name;
					if (ン.ᥝ.ᇁ.क़())
					{
						name = u13cf.ದ(5111, 7, 61);
					}
					else
					{
						name = u13cf.ದ(5118, 4, 16);
					}

					if (ン.ʯ())
					{
						short algo = msg.ン();

						if (ン.ᥝ.ᇁ.क़())
						{
							name = u13cf.ದ(5122, 6, 116);
							if (ン.ట == 2)
							{
								name = u13cf.ದ(5128, 6, 39);
							}
						}

						if (algo == 0x0201)
						{
							name = u13cf.ದ(5134, 4, 54);
						}
						else if (algo == 0x0401)
						{
							name = u13cf.ದ(5138, 6, 113);
						}
						else if (algo == 0x0601)
						{
							name = u13cf.ದ(5144, 6, 121);
						}
						else
						{
							ሂ(u13cf.ದ(5150, 55, 37) + Integer.toHexString(algo));
						}
					}

					ᇁ(sigdata, msg, name, false);

					// Save the new key
					ン.ᇁ(newKey);
					break;
				}
				ᾇ(u13cf.ದ(4375, 17, 64));
				throw null;
			}

			// Certificate request
			case 13: {
				ᇁ(type, msg, pos, total);
				if (ℽ) {
					ᇁ(msg, length);
					break;
				}
				ሂ(u13cf.ದ(4701, 35, 102));
				if (ದ == 1)
				{
					int count = msg.ᾇ() & 0xFFFF;
					int[] eo = new int[count];

					// Read each certificate type
					for (int i = 0; i < count; i++)
					{
						eo[i] = msg.ᾇ();
					}
					msg.ン(msg.ン());
					// ン.る makes server hello done run क़() and ᒢ() around Ṑ().
					ン.る = true;
					break;
				}
				ᾇ(u13cf.ದ(4736, 18, 97));
				throw null;
			}

			// Server hello done
			case 14: {
				ᇁ(type, msg, pos, total);
				ሂ(u13cf.ದ(5205, 32, 67));
				ದ = 8;
				ᇁ();
				// The finally block makes sure る() runs even when a step in the try throws.
				try {
					if (ン.る) {
						क़();
					}
					Ṑ();
					if (ン.る) {
						ᒢ();
					}
					ӓ();
					る(ン);
				}
				finally {
					る();
				}
				break;
			}

			// Certificate verify
			case 15: {
				if (ન)
					ᇁ(u13cf.ದ(1482, 18, 112), msg.ᇁ(pos, total));

				// Handle and verify the client certificate
				る(msg);

				ᇁ(type, msg, pos, total);
				break;
			}

			// Client key exchange
			case 16: {
				ᇁ(type, msg, pos, total);

				// We should be expecting this message
				if (ದ != 8 &&
					ದ != 4)
				{
					ᾇ(u13cf.ದ(5367, 17, 28));
					throw null;
				}

				int kType = ン.ᥝ.ᇁ.ሂ;
				if (kType != 1 && kType != 2) {
					switch (kType) {
						case 11:
						case 12:
						case 13:
						case 14:
						case 15: {
							ሂ(u13cf.ದ(5716, 81, 9));

							// Get the client's key data
							byte[] keyData =
								msg.ン(msg.ᾇ() & 0xFF);

							if (keyData.length != 0) {
								// Set the key data
								ン.Ⲱ.ᇁ(keyData);

								// Pass the certificate's EC parameters
								// into the current exchange
								if (kType == 14 || kType == 13) {
									u2c61 params =
										(u2c61)u2cbc.る(ట);
									((u2c51)ン.Ⲱ).ぞ = params;
								}

								// Generate the pre-master secret
								byte[] secret = ン.Ⲱ.ሂ();
								る(secret);
								ᇁ(secret);
								break;
							}
							if (ン.ભ == null) {
								throw new u2dcc(276, u13cf.ದ(5797, 54, 31));
							}
							throw new u2dcc(278, u13cf.ದ(5851, 85, 58));
						}
						default: {
							ሂ(u13cf.ದ(5528, 66, 98));

							// Get the client's key data
							byte[] keyData =
								msg.ン(msg.ン());

							if (keyData.length != 0) {
								// Set the key data
								ン.Ⲱ.ᇁ(keyData);

								// Generate the pre-master secret
								byte[] secret = ン.Ⲱ.ሂ();
								る(u1da3.ሂ(secret));
								ᇁ(secret);
								break;
							}
							if (ン.ભ == null) {
								throw new u2dcc(276, u13cf.ದ(5594, 52, 50));
							}
							throw new u2dcc(278, u13cf.ದ(5646, 70, 71));
						}
					}
				}
				else {
					ሂ(u13cf.ದ(5384, 71, 4));

					// The length may be given explicitly
					if (ン.ᾇ()) {
						length = msg.ン();
					}

					byte[] encData = msg.ン(length);

					u1da3 s = ン;
					u2c9f cert = s.ⶵ;
					if (cert.ᤐ() != 1) {
						throw new u2dcc(278, u13cf.ʯ(104, 58, 57));
					}

					// Decrypt the pre-master secret
					byte[] tmp = u1da3.ሂ(
						u10b6.ᇁ(s.ದ() ? u1da3.ભ() : s.る(cert), encData, false));

					// On a version mismatch go on with a random secret
					short version = ン.ᾇ;
					// A version mismatch does not raise an error. A random 48-byte secret is used
					// instead, so the failure only shows later when Finished is checked.
					if (tmp[0] != (byte)(version >> 8) ||
						tmp[1] != (byte)(version & 0xFF))
					{
						tmp = u10b6.る(48);
						ሂ(u13cf.ದ(5455, 73, 1));
					}
					る(tmp);
					ᇁ(tmp);
				}
				ᇁ(ン);
				break;
			}

			// Finished
			case 20: {
				if (ન)
					ᇁ(u13cf.ದ(1500, 8, 21), msg.ᇁ(pos, total));

				if (ㅐ)
				{
					ದ();
				}

				// Check handshake state
				if (ದ == 8) {
					byte verifyBytes[] = msg.ン(length);
					ᇁ(u13cf.ದ(5245, 11, 94), verifyBytes);

					byte[] hash = ʯ.ᇁ(false);
					ᇁ(u13cf.ದ(5256, 5, 67), hash);
					byte[] expected = ᇁ(ʯ, hash, false);
					ᇁ(u13cf.ದ(5261, 9, 37), expected);

					// Check against calculated data
					if (u174d.ᇁ(expected, verifyBytes)) {
						ሂ(u13cf.ದ(5316, 51, 80));
						ᇁ(type, msg, pos, total);

						if (ℽ) {
							if (ン.ᇁ)
							{
								ᇁ(false);

								if (ン.る)
								{
									क़();
									ᒢ();
								}

								る(ン);
							}

							u1da3 s = ン;

							// Reset states
							u1961 rs = s.ᥝ;
							// The pending keys are installed only after the states are reset and
							// the three session calls have run.
							rs.ᇁ(rs.ᇁ.る);
							u1961 ws = s.Ȱ;
							ws.ᇁ(ws.ᇁ.る);

							s.る(
								s.ᒢ,
								s.ӓ);
							s.ᾇ(
								s.ᅥ,
								s.ᦅ);
							s.ᇁ(
								s.ӓ,
								s.ᦅ
							);

							// Install the pending keys
							s.ᥝ.ᇁ();
							s.Ȱ.ᇁ();
						}
						else if (
							(ᇁ && Ⲱ) ||
							(!ᇁ && !Ⲱ)) {
							ӓ();
							る(ン);
						}

						Ȱ();
						break;
					}
					ᇁ(2, 40);
					throw new u2dcc(286, u13cf.ದ(5270, 46, 116));
				}
				ᾇ(u13cf.ದ(5237, 8, 111));
				throw null;
			}

			default: {
				// Unknown message types are logged and ignored without an error.
				ሂ(u13cf.ದ(1535, 30, 124) + type);
				break;
			}
		}
	}
}
