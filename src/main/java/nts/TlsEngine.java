/*
 * Runs both sides of a TLS handshake, from hello to finished, and the record layer that frames and
 * protects outgoing messages. Each incoming handshake message enters through ᇁ(BigEndianBuffer).
 * That method dispatches on the type byte, checks the state field ದ, appends the message to the
 * transcript buffer ᵏ and calls the builders that send the next flight. Those builders go through
 * ʯ(BigEndianBuffer) and the record writers. Session ン holds what is being negotiated, and ʯ is
 * the session whose write state protects outgoing records once ӓ, ጊ or a resumed hello hands keys
 * over. While क़ is non-null, outgoing records collect there and る() flushes them as one flight.
 * Version switches are bit pairs of the mask ᥝ, and ℽ turns on the paths used when TlsSession.る
 * accepts the negotiated version.
 */
package nts;

import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

/**
 * TLS handshake handling.
 */
public class TlsEngine implements TlsEngineView
{
	/** Client side of the handshake? */
	public boolean ᇁ = true;

	/** Lock object. */
	public Object る = new Object();

	/** Lock object. */
	public Object ሂ = new Object();

	/**
	 * Session used for writing records and for the digest choice in ᇁ(String). It is filled from ン
	 * by ጊ, ӓ or a resumed server hello, either by taking ン itself or by copying ン into the
	 * existing object.
	 */
	public TlsSession ʯ = null;

	/** Session. */
	public TlsSession ン = null;

	/** Handshake state. */
	public int ದ = 0;

	/** Handshake buffer. */
	public BigEndianBuffer ᵏ = null;

	/** Require a client certificate? */
	public boolean ભ = false;

	/** Local certificate. */
	public ParsedCertificate ట = null;

	/** Read every certificate of the chain? */
	public boolean Љ = false;

	/**
	 * Set by a hello that resumes a cached session, on either side. Together with ᇁ, it decides
	 * whether a received Finished must be answered with our own change-cipher and Finished.
	 */
	public boolean Ⲱ = false;

	/**
	 * Peer host name. It goes into the server-name extension unless it matches either pattern in
	 * ᦅ(), and it keys the session cache and the certificate name check.
	 */
	public String Ȱ = null;

	/**
	 * Flight buffer. While non-null, ン(BigEndianBuffer) appends every outgoing record here instead
	 * of writing to the transport.
	 */
	public BigEndianBuffer क़ = null;

	public byte[] ᒢ = null;

	public byte[] ӓ = null;

	/**
	 * When set and the 1.3 bit is off, the client hello carries extension 65281 with ᛚ, and ሂ()
	 * allows a server-asked rehandshake.
	 */
	public boolean ᦅ = true;

	/**
	 * Signature algorithm names before 1.3, turned into two-byte ids by ʯ(String) when the hello
	 * is built.
	 */
	public String Ṑ = TlsEngine.ㄔ;

	/** Application protocols, comma separated. */
	public String ጊ = "";

	/** Allow weak Diffie-Hellman parameters? */
	public boolean ぞ = false;

	/** Debug logging? */
	public boolean ન = false;

	/**
	 * Set from TlsSession.る on the negotiated version. It forces record version 771, outer type 23
	 * and the ጊ key schedule.
	 */
	public boolean ℽ = false;

	/**
	 * When set, records skip framing in ᇁ(byte, short, BigEndianBuffer), a received Finished
	 * flushes the flight first, and extension 57 data in さ is echoed in the client hello.
	 */
	public boolean ㅐ = false;

	/** Saved extension data. */
	public byte[] さ = null;
	/**
	 * Trailing bytes of a buffer from a given position, stored by ሂ(BigEndianBuffer, int). It is
	 * null when nothing follows that position.
	 */
	public byte[] ᾇ = null;
	/**
	 * Client session cache entry, written in ӓ after the client's Finished. ભ() and both hello
	 * handlers read it to resume.
	 */
	public CachedTlsSession ⶵ = null;
	/**
	 * Allows resumption from ⶵ on either side.
	 */
	public boolean ᤐ = true;
	/**
	 * Turns on the per-record trace written by ᇁ(BigEndianBuffer, BigEndianBuffer, boolean).
	 */
	public boolean ק = false;
	/**
	 * Last error handed to the error listener by ᇁ(u2dcc).
	 */
	public u2dcc ⱸ = null;
	public TransportConnection ᙥ = null;
	public TlsEventListener ₱ = null;

	/**
	 * Versions listed in the client's supported-versions extension. A 1.3 server hello must name
	 * one of them or it gets alert 70.
	 */
	public Vector Ⲅ = new Vector<>();
	/**
	 * Suite ids offered in the last client hello. A 1.3 server hello must pick one of them.
	 */
	public int[] ɋ = new int[0];

	public String ↅ = TlsEngine.ὖ;
	/**
	 * Key exchanges created for the key shares of the last client hello. The server hello's group
	 * selects one of them by its ᵏ field.
	 */
	public Vector ڮ = new Vector<>();
	public String ჰ = "";
	/**
	 * Connection summary with the six entries that Ȱ() puts in after the handshake.
	 */
	public Hashtable に = new Hashtable<>(6);

	/**
	 * Client and server handshake traffic secrets from ጊ. The client and server keys and IVs are
	 * expanded from them.
	 */
	public byte[] ኖ = null;
	public byte[] ʠ = null;

	/**
	 * Point format list sent in extension 11. It holds the single value 0.
	 */
	public static final int[] ས = new int[] { 0 };
	/**
	 * Version mask. The default 65535 sets every bit, so each version switch from ట() to Љ()
	 * reports true.
	 */
	public int ᥝ = 65535;
	public String ष = "*";
	/**
	 * Security flags passed to the certificate check. With bit 0x80000000 set, no host name is
	 * matched.
	 */
	public int ᅥ = 0;
	/**
	 * Application protocols, comma separated: offered by the client hello, or matched against the
	 * client's list on the server side.
	 */
	public String ޝ = "";
	/**
	 * Size passed to the finite-field exchange that the server creates in ޝ().
	 */
	public int Ί = 2048;
	/**
	 * Curve names before 1.3. The server picks its group from this list in the same order.
	 */
	public String ᤌ = TlsEngine.ፅ;
	/**
	 * Passed to ట.ᇁ to build the local chain that क़() sends.
	 */
	public String ṕ = "";
	/**
	 * 1.3 group names for extension 10 of the client hello. Each name's id is kept in Ụ.
	 */
	public String ക = TlsEngine.ᚒ;
	/**
	 * Group names that get a key share in the first hello. Each name is matched with
	 * String.contains, not by equality.
	 */
	public String ᆇ = TlsEngine.ể;
	public Vector Ụ = new Vector();
	/**
	 * Raw extension bytes appended unchanged to the end of the client hello extensions.
	 */
	public byte[] ӣ = ComponentBase.ભ;
	/**
	 * Our last Finished verify data, stored by る(TlsSession). It is sent in extension 65281 on the
	 * next client hello.
	 */
	public byte[] ᛚ = ComponentBase.ભ;
	/**
	 * Copied into the ʯ flag of both cipher states of every session ભ() creates.
	 */
	public boolean ᄍ = true;
	/**
	 * Passed to CertificateUtils. When set and the check returns 0, a status line is logged.
	 */
	public boolean ㄌ = false;
	public String ṷ = "";
	/**
	 * Server-side listener that may accept or reject a client certificate in ᇁ(ParsedCertificate,
	 * Vector).
	 */
	public ClientCertificateListener ὄ = null;

	/**
	 * Process a handshake message.
	 *
	 * @param msg Handshake message.
	 */
	public void ᇁ(BigEndianBuffer msg)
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

		// pos and total span the whole message including its 4-byte header, one type byte and a
		// 3-byte length. A 36-byte body gives total 40, and that range is what gets logged and
		// added to the transcript.
		switch (type) {
			// Hello request
			case 0:
				ሂ(u13cf.ದ(1804, 69, 52));
				// Only acted on once the handshake has finished (ದ 10, set by Ȱ()). Type 0 is
				// never added to the transcript, because ᇁ(byte, BigEndianBuffer, int, int) skips
				// it.
				if (ದ != 10) {
					break;
				}
				if (!ሂ()) {
					// With renegotiation refused by ሂ(), the two-byte alert 1,100 goes out and the
					// handshake is not restarted.
					ሂ(u13cf.ದ(1873, 61, 2));
					ᇁ(1, 100);
					break;
				}
				ᦅ();
				break;

			// Client hello
			case 1: {
				// The transcript restarts unless a 1.3 retry is pending (ン.ぞ). In that case ᵏ
				// already holds the hash of the replaced hello and must be kept.
				if (!ℽ || ン == null || !ン.ぞ) {
					ᵏ = new BigEndianBuffer();
				}
				ᇁ(type, msg, pos, total);
				if (ન) {
					ᇁ(u13cf.ದ(1449, 11, 30), msg.ᇁ(pos, total));
				}
				// Server side: the message is already in the transcript, so ሂ(BigEndianBuffer) can
				// answer at once and its server hello follows the client hello in ᵏ.
				ሂ(msg);
				break;
			}

			// Server hello
			case 2: {
				if (ન) {
					ᇁ(u13cf.ದ(1460, 11, 75), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				// The server hello joins the transcript before parsing, so ጊ, called from
				// る(BigEndianBuffer, int), hashes client hello plus server hello.
				る(msg, length);
				break;
			}

			// New session ticket
			case 4: {
				if (ન) {
					ᇁ(u13cf.ದ(1342, 18, 9), msg.ᇁ(pos, total));
				}
				// The count adds 9 for the bytes read by the two ᵏ() calls and the nonce length
				// byte, and 2 for the ticket length. With a nonce of 8, a ticket of 100 and an
				// empty extension block (2), the sum is 121 and must equal length.
				msg.ᵏ();
				msg.ᵏ();
				byte nonceLength = msg.ᾇ();
				msg.ン(nonceLength);
				int read = nonceLength + 9 + 2 + msg.ン(msg.ン()).length;
				if (ᇁ(msg, 2, 2, 2, new Vector(), new Vector()) + read == length) {
					break;
				}
				// る(int, String) sends alert 2 with the given code and always throws, so the throw
				// null that follows is never reached.
				る(50, u13cf.ದ(1360, 34, 70));
				throw null;
			}

			// Hello retry request
			case 6: {
				if (ન) {
					ᇁ(u13cf.ದ(1508, 27, 37), msg.ᇁ(pos, total));
				}
				ᇁ(type, msg, pos, total);
				TlsSession s = ン;
				// Only one retry is accepted per handshake. ぞ stays set until Ȱ() clears it, and a
				// second retry gets alert 10.
				if (!s.ぞ) {
					s.ぞ = true;
					msg.ン();

					Vector eValues = new Vector();
					Vector oValues = new Vector();

					// The extension block plus the 2 bytes read just before must make up the whole
					// body, or the message is refused with alert 50.
					if (ᇁ(msg, 2, 2, 2, eValues, oValues) + 2 == length) {
						int group = 0;

						for (int i = 0; i < eValues.size(); i++) {
							// Get the requested group
							if (((Integer)eValues.get(i)).intValue() == 51) {
								// Read the 2 byte value
								byte[] ev = (byte[])oValues.get(i);
								// Two bytes read big-endian: 0x00,0x17 gives group 23.
								group = (ev[0] & 0xFF) << 8 | ev[1] & 0xFF;
								break;
							}
						}

						// The group stays 0 when no entry of type 51 was found, which leads to
						// alert 50.
						if (group != 0) {
							// Check the group against the allowed groups
							boolean foundGroup = false;
							// The allowed groups come from the static default ᚒ, not from the
							// instance list ക.
							String exts[] =
								StringUtil.ᇁ(ᚒ, ",", true, false);
							for (int i = 0; i < exts.length; i++) {
								if (TlsConstants.ᇁ(exts[i]) == group) {
									foundGroup = true;
									break;
								}
							}

							if (foundGroup) {
								ン.Ί = group;
								// With ン.Ί set, ᦅ() builds a new hello that carries a key share
								// only for this group.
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
					int extType = msg.ン() & 0xFFFF;
					short extLength = msg.ン();
					// read counts each entry's 4-byte header plus its data. It is compared with
					// the block length after the loop.
					read = extLength + 4 + read;
					switch (extType) {
						// Type 0 and type 57 are accepted, 10 must parse exactly and 16 is read.
						// Every other type gets alert 47 after its data is skipped.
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
							ጊ = "";
							for (int offset = 2; offset < extLength; ) {
								int nameLength = msg.ᾇ() & 0xFF;
								if (nameLength > 0 && ጊ.length() > 0) {
									ጊ = StringBuilderHelper.ᇁ(new StringBuilder(), ጊ, ",");
								}
								if (nameLength > 0) {
									ጊ = ጊ + StringUtil.ᇁ(msg.ン(nameLength));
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
							// Kept so that ᦅ() can echo it as extension 57 while ㅐ is set.
							さ = msg.ン(extLength);
							break;
						default:
							msg.ᵏ(extLength);
							る(47, u13cf.ದ(633, 23, 33) + extType);
							throw null;
					}
				}
				// State 31 is the one the 1.3 certificate and certificate request handlers accept.
				ದ = 31;
				// The + 2 accounts for the extension block's own length field, which read does not
				// include.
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
					// 1.3 accepts the certificate after the encrypted extensions (31) or after a
					// certificate request (3). Before 1.3 a client expects state 1 and a server
					// expects 3.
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
					// Skips the 1.3 certificate request context, a one-byte length and its data.
					msg.ン(msg.ᾇ());
				}

				Vector certificates = new Vector();
				int listLength = msg.ದ();
				int read = 0;
				while (read < listLength) {
					int certLength = msg.ದ();
					read += 3;
					// A zero-length entry adds only its 3 length bytes and nothing is stored.
					if (certLength <= 0) {
						continue;
					}
					certificates.add(msg.ン(certLength));
					read += certLength;
					if (ℽ) {
						short extLength = msg.ン();
						read += 2;
						if (extLength > 0) {
							// The parser reads the extensions length itself, so step back over it.
							msg.ᾇ -= 2;
							// The parser's count includes the 2-byte length it re-read, so 2 is
							// taken off before comparing with extLength.
							int extRead = ᇁ(msg, 2, 2, 2, new Vector(), new Vector()) - 2;
							read += extRead;
							if (extLength != extRead) {
								る(50, u13cf.ದ(4006, 18, 16));
								throw null;
							}
						}
					}
					// Unless Љ is set, only the first certificate is read, and the rest of the
					// list is left in msg.
					if (!Љ) {
						break;
					}
				}

				if (certificates.size() > 0) {
					ン.ભ = new ParsedCertificate((byte[])certificates.get(0));
				}
				// A server that requires a client certificate (ભ) fails with code 276 when none
				// was sent.
				if (ン.ભ == null && !ᇁ && ભ) {
					throw new u2dcc(276, u13cf.ದ(4024, 71, 81));
				}
				// Returns true or throws, so reaching the next line means the chain was accepted.
				ᇁ(ン.ભ, certificates);

				int kType = ン.ᥝ.ᇁ.ሂ;
				// Key kinds 13 and 14 take their curve from the peer certificate's key, and a
				// fresh exchange is loaded with it.
				if (kType == 13 || kType == 14) {
					// Setup new key for the exchange
					DiffieHellmanExchange newKey = DiffieHellmanExchange.ભ();
					EcDiffieHellmanExchange ecKey = (EcDiffieHellmanExchange)newKey;

					// Get the curve parameters from the certificate
					CurveKey keyParams = (CurveKey)CertificateUtils.る(ン.ભ);

					// Allocate the key parameters
					if (ecKey.Ί == null) {
						ecKey.Ί = new CurveKey();
					}

					// Set the new parameters
					ecKey.Ί.ᇁ(keyParams, false);
					ecKey.ದ = ecKey.Ί.ʯ();

					// Save the new key
					ン.Ⲱ = newKey;
				}
				// A client before 1.3 keeps state 1 so that a server key exchange or certificate
				// request can follow. The other cases move to 4, where certificate verify is
				// accepted.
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
					// Key kinds 1 and 2 skip the switch and fall through to the two-value branch
					// at the end of this case.
					if (kType != 1 && kType != 2) {
						switch (kType) {
							case 11:
							case 12:
							case 15: {
								DiffieHellmanExchange newKey = DiffieHellmanExchange.ભ();

								// The signed data runs from here to the end of the parameters, so
								// the position is kept before anything is read.
								int startPos = msg.ᾇ;

								// Read curve type
								byte curveType = msg.ᾇ();

								// Only curve type 3, followed by a group id, is accepted. Any
								// other byte throws with the type appended to the message.
								if (curveType == 3) {
									// Get the specified group
									int group = msg.ン() & 0xFFFF;
									ሂ(u13cf.ದ(4754, 16, 31) +
										TlsConstants.ᇁ(group));

									byte[] publicKey =
										msg.ン(msg.ᾇ() & 0xFF);

									EcDiffieHellmanExchange curKey = (EcDiffieHellmanExchange)newKey;
									curKey.ᇁ(group, false);
									curKey.ᇁ(publicKey);

									// Read in the signed data
									byte[] sigdata =
										msg.ᇁ(startPos, msg.ᾇ - startPos);

									// When the suite's Љ() holds, no signature follows and none is
									// checked.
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

										// With ン.ʯ(), two id bytes precede the signature. Ids
										// whose high byte is 1 to 6 pick the hash by that byte,
										// and 0x0804 to 0x0806 and 0x0809 to 0x080B pick a PSS
										// name. So 0x0403 takes the branch for 4, while 0x0804 has
										// high byte 8 and reaches the PSS branch.
										if (ン.ʯ())
										{
											// Get the algorithm used
											byte algo1 = msg.ᾇ();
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
								DiffieHellmanExchange newKey = DiffieHellmanExchange.ᵏ();

								// Store the current read position
								int startPos = msg.ᾇ;

								// Get the D-H prime
								byte[] dataBa = msg.ン(msg.ン());
								// Bit size of the prime: a 256-byte prime gives 2048.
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
										// A two-byte id; 0x0201, 0x0401 and 0x0601 replace the
										// name chosen above, and any other id only logs.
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

					// Two length-prefixed byte strings, stored in る and ᇁ of the key, form the
					// parameters covered by the signature.
					RsaKeyBytes newKey = new RsaKeyBytes();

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
				// ᾇ(String) sends alert 2,10 and always throws.
				ᾇ(u13cf.ದ(4375, 17, 64));
				throw null;
			}

			// Certificate request
			case 13: {
				ᇁ(type, msg, pos, total);
				if (ℽ) {
					// In 1.3 the request carries a context and extensions and is handled by
					// ᇁ(BigEndianBuffer, int).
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
					// Skips the certificate authority list, which has a 2-byte length.
					msg.ン(msg.ン());
					// Tells the server hello done handler to send a certificate and a certificate
					// verify.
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
				// State 8 is set before the flight so that the server's change-cipher and Finished
				// are accepted next.
				ದ = 8;
				// Opens the flight buffer, so everything below goes out as one write when る()
				// flushes it in the finally block, even if a step throws.
				ᇁ();
				try {
					if (ン.る) {
						क़();
					}
					Ṑ();
					if (ン.る) {
						ᒢ();
					}
					// The change-cipher record goes out, and only then are keys switched on, so
					// the Finished sent next is protected.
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
									// For kinds 13 and 14 the curve parameters come from our own
									// certificate ట.
									CurveKey params =
										(CurveKey)CertificateUtils.る(ట);
									((EcDiffieHellmanExchange)ン.Ⲱ).ぞ = params;
								}

								// Generate the pre-master secret
								byte[] secret = ン.Ⲱ.ሂ();
								// る(byte[]) derives the master secret from the shared secret, and
								// ᇁ(byte[]) then zero-fills it.
								る(secret);
								ᇁ(secret);
								break;
							}
							// With an empty key, the error code depends on whether the peer sent a
							// certificate.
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
								る(TlsSession.ሂ(secret));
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

					TlsSession s = ン;
					ParsedCertificate cert = s.ⶵ;
					if (cert.ᤐ() != 1) {
						throw new u2dcc(278, u13cf.ʯ(104, 58, 57));
					}

					// Decrypt the pre-master secret
					byte[] tmp = TlsSession.ሂ(
						CryptoFunctions.ᇁ(s.ದ() ? TlsSession.ભ() : s.る(cert), encData, false));

					// On a version mismatch go on with a random secret
					short version = ン.ᾇ;
					// The first two bytes of the decrypted secret must repeat the client's offered
					// version. On a mismatch a random 48-byte secret is used, so the failure shows
					// up at Finished rather than at this point.
					if (tmp[0] != (byte)(version >> 8) ||
						tmp[1] != (byte)(version & 0xFF))
					{
						tmp = CryptoFunctions.る(48);
						ሂ(u13cf.ದ(5455, 73, 1));
					}
					る(tmp);
					ᇁ(tmp);
				}
				// Expands the new master secret into the record keys of both directions.
				ᇁ(ン);
				break;
			}

			// Finished
			case 20: {
				if (ન)
					ᇁ(u13cf.ದ(1500, 8, 21), msg.ᇁ(pos, total));

				if (ㅐ)
				{
					// The flight gathered so far is flushed before the peer's Finished is checked.
					ದ();
				}

				// Check handshake state
				if (ದ == 8) {
					byte verifyBytes[] = msg.ン(length);
					ᇁ(u13cf.ದ(5245, 11, 94), verifyBytes);

					// The expected value is computed from the transcript before this Finished is
					// appended. The message joins the transcript only after it matches, so our own
					// Finished covers it.
					byte[] hash = ʯ.ᇁ(false);
					ᇁ(u13cf.ದ(5256, 5, 67), hash);
					byte[] expected = ᇁ(ʯ, hash, false);
					ᇁ(u13cf.ದ(5261, 9, 37), expected);

					// Check against calculated data
					if (StringUtil.ᇁ(expected, verifyBytes)) {
						ሂ(u13cf.ದ(5316, 51, 80));
						ᇁ(type, msg, pos, total);

						// A 1.3 client derives the application secrets from the transcript through
						// the server's Finished first. Only then does it add its certificate,
						// certificate verify and Finished, so those messages do not change the
						// application keys.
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

							TlsSession s = ン;

							// Reset states
							TlsCipherState rs = s.ᥝ;
							// Resets each cipher state with its suite's own る value before the
							// application keys go in.
							rs.ᇁ(rs.ᇁ.る);
							TlsCipherState ws = s.Ȱ;
							ws.ᇁ(ws.ᇁ.る);

							// Client key and IV, then server key and IV, then both IVs, in the
							// same order ጊ uses for the handshake keys.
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

						// Records the summary and sets state 10, which lets application data and
						// hello requests through.
						Ȱ();
						break;
					}
					// A verify mismatch sends alert 2,40 before throwing.
					ᇁ(2, 40);
					throw new u2dcc(286, u13cf.ದ(5270, 46, 116));
				}
				ᾇ(u13cf.ದ(5237, 8, 111));
				throw null;
			}

			default: {
				// Unknown types are logged and ignored, without entering the transcript.
				ሂ(u13cf.ದ(1535, 30, 124) + type);
				break;
			}
		}
	}


	public String ᾇ() {
		StringBuffer buffer;
		(buffer = new StringBuffer()).append(u13cf.ದ(8519, 23, 71));
		// Appends one name per enabled version, checked from the newest switch down to the oldest.
		if (this.Љ()) {
			buffer.append(u13cf.ದ(8542, 7, 82));
		}

		if (this.ᤐ()) {
			buffer.append(u13cf.ದ(8549, 7, 105));
		}

		if (this.ⶵ()) {
			buffer.append(u13cf.ದ(8556, 7, 73));
		}

		if (this.Ⲱ()) {
			buffer.append(u13cf.ದ(8563, 7, 24));
		}

		if (this.ట()) {
			buffer.append(u13cf.ದ(8570, 6, 45));
		}

		return buffer.toString();
	}

	public void る(String message) {
		if (this.ન) {
			this.ሂ("==" + message);
		}

	}

	public void ᇁ(String label, byte[] data) {
		if (this.ન) {
			// Hex dump with 16 bytes to a line: two hex digits and a space per byte, then the
			// ASCII column with '.' for anything outside 32 to 126. A 20-byte input gives one full
			// line and a 4-byte tail padded with 12 fillers.
			String text = StringBuilderHelper.ᇁ("==", label).append(u13cf.ದ(8576, 3, 63)).append(data.length).append(u13cf.ದ(8579, 9, 103)).toString();
			String hexDigits = u13cf.ದ(8588, 16, 27);
			String ascii = "";

			for(int index = 0; index < data.length; ++index) {
				text = StringBuilderHelper.ᇁ(text).append(hexDigits.charAt((data[index] & 255) >> 4)).append(hexDigits.charAt(data[index] & 15)).append(" ").toString();
				if (data[index] >= 32 && data[index] <= 126) {
					ascii = StringBuilderHelper.ᇁ(ascii).append((char)data[index]).toString();
				} else {
					ascii = ascii + '.';
				}

				if ((index + 1) % 16 == 0) {
					text = StringBuilderHelper.ᇁ(text).append(u13cf.ದ(8604, 4, 108)).append(ascii).append("\r\n").toString();
					ascii = "";
				}
			}

			if (ascii.length() > 0) {
				// pad the last line so the ASCII column lines up
				for(int pad = 0; pad < 16 - ascii.length(); ++pad) {
					text = StringBuilderHelper.ᇁ(text).append(u13cf.ದ(8608, 3, 99)).toString();
				}

				text = StringBuilderHelper.ᇁ(text).append(u13cf.ದ(8611, 4, 2)).append(ascii).toString();
			}

			this.ሂ(text);
		}

	}

	public void ᇁ(BigEndianBuffer record, BigEndianBuffer encrypted, boolean outgoing) {
		if (this.ק) {
			byte[] plainBytes = record.る();
			byte[] encryptedBytes;
			if (encrypted != null) {
				encryptedBytes = encrypted.る();
			} else {
				encryptedBytes = ComponentBase.ભ;
			}

			TextBuffer text = new TextBuffer();
			TextBuffer kind = new TextBuffer();
			byte contentType;
			// Byte 0 is the record type, and for type 22 byte 5, the first byte after the 5-byte
			// record header, is the handshake type.
			if ((contentType = plainBytes[0]) == 22) {
				byte handshakeType;
				switch(handshakeType = plainBytes[5]) {
				case 0:
					kind.ʯ(u13cf.ದ(8930, 33, 69));
					break;
				case 1:
					kind.ʯ(u13cf.ದ(8615, 32, 17));
					break;
				case 2:
					kind.ʯ(u13cf.ದ(8647, 32, 39));
					break;
				case 4:
					kind.ʯ(u13cf.ದ(9002, 38, 6));
					break;
				case 6:
					kind.ʯ(u13cf.ದ(8963, 39, 65));
					break;
				case 8:
					kind.ʯ(u13cf.ದ(9040, 40, 5));
					break;
				case 11:
					kind.ʯ(u13cf.ದ(8679, 31, 81));
					break;
				case 12:
					kind.ʯ(u13cf.ದ(8710, 39, 117));
					break;
				case 13:
					kind.ʯ(u13cf.ದ(8749, 39, 60));
					break;
				case 14:
					kind.ʯ(u13cf.ದ(8826, 37, 99));
					break;
				case 15:
					kind.ʯ(u13cf.ದ(8788, 38, 0));
					break;
				case 16:
					kind.ʯ(u13cf.ದ(8863, 39, 101));
					break;
				case 20:
					kind.ʯ(u13cf.ದ(8902, 28, 85));
					break;
				default:
					kind.る(u13cf.ದ(9080, 32, 71), new Object[]{Integer.valueOf(handshakeType)});
				}
			} else if (contentType == 20) {
				kind.ʯ(u13cf.ದ(9112, 42, 27));
			} else if (contentType == 21) {
				kind.ʯ(u13cf.ದ(9154, 5, 16));
			} else if (contentType == 23) {
				kind.ʯ(u13cf.ದ(9159, 43, 36));
			} else {
				kind.る(u13cf.ದ(9202, 29, 9), new Object[]{Integer.valueOf(contentType)});
			}

			// The size shown is the protected size when one is given, otherwise the plain size.
			text.る(u13cf.ದ(9231, 24, 66), new Object[]{outgoing ? u13cf.ದ(9255, 8, 106) : u13cf.ದ(9263, 8, 67), kind.ᇁ(), encryptedBytes.length > 0 ? encryptedBytes.length : plainBytes.length});
			if (encrypted != null) {
				text.る(encryptedBytes);
				text.ᇁ(u13cf.ದ(9271, 34, 12), new Object[]{Integer.valueOf(plainBytes.length)});
			}

			text.る(plainBytes);
			this.ሂ(text.ᇁ());
		}

	}

	public final DigestEngine ᇁ(String value) throws u45a {
		// A special digest engine is chosen when either session passes its ᾇ() check and fails
		// both ሂ() and ʯ(). The write session ʯ is asked first.
		boolean usable = this.ʯ != null && this.ʯ.ᾇ() && !this.ʯ.ሂ() && !this.ʯ.ʯ();
		if (!usable) {
			usable = this.ン != null && this.ン.ᾇ() && !this.ン.ሂ() && !this.ン.ʯ();
		}

		if (usable) {
			return CryptoFunctions.ʯ(value);
		} else {
			return CryptoFunctions.ሂ(value);
		}
	}

	public final void ᇁ(int code, String message) {
		if (this.ᙥ != null) {
			u2dcc error = new u2dcc(null, code, message);
			TlsTransport owner = (TlsTransport)this.ᙥ;
			if (this.₱ instanceof TlsErrorListener) {
				((TlsErrorListener)this.₱).ʯ(error);
			}
		}

	}

	public final void ᇁ(Exception exception) {
		u2dcc error;
		if (exception instanceof u2dcc) {
			error = (u2dcc)exception;
		} else {
			error = new u2dcc(exception);
		}

		if (this.ᙥ != null) {
			TlsTransport owner = (TlsTransport)this.ᙥ;
		}

		// Errors after the handshake has finished (state 10) are not passed to ᇁ(u2dcc).
		if (this.ದ != 10) {
			this.ᇁ(error);
		}

	}

	public final void ሂ(String status) {
		if (this.₱ != null) {
			this.₱.fireSSLStatus(status);
		}

	}

	public final void ᇁ(u2dcc error) {
		if (this.₱ != null && this.₱ instanceof TlsErrorListener) {
			TlsErrorListener listener = (TlsErrorListener)this.₱;
			// Stored before the listener runs, so the listener can read it from ⱸ. Ȱ() passes null
			// here at the end of a handshake.
			this.ⱸ = error;
			listener.ʯ(error);
		}

		if (this.ᙥ != null && ((TlsTransport)this.ᙥ).ᥠ != null) {
			((TlsTransport)this.ᙥ).ᥠ.ᇁ = true;
		}

	}

	public final void ᇁ() {
		this.क़ = new BigEndianBuffer(16384);
	}

	public final void る() throws Exception {
		BigEndianBuffer buffered = this.क़;
		// The field is cleared before flushing, so ン(BigEndianBuffer) sends the gathered bytes to
		// the transport instead of appending them back into the buffer.
		this.क़ = null;
		this.ン(buffered);
	}

	public final void る(byte[] data, int offset, int length, int mode) throws Exception {
		int chunk;
		for(; length > 0; length -= chunk) {
			// Data goes out in chunks of at most 16384 bytes: 40000 bytes become 16384, 16384 and
			// 7232.
			chunk = Math.min(16384, length);

			// Blocks until the handshake reaches state 10 or 20, either by pumping the transport
			// or by waiting up to 100 ms at a time on る.
			while(this.ದ != 10 && this.ದ != 20) {
				if (this.ᙥ != null) {
					((TlsTransport)this.ᙥ).ᙥ.ದ();
				} else synchronized (this.る) {
					this.る.wait(100);
				}
			}

			this.ᇁ((byte)23, this.ʯ.ሂ, data, offset, chunk);
			// Mode 2 gives the transport a copy of the chunk and mode 3 gives it null.
			if (mode == 2 && this.ᙥ != null) {
				byte[] copy = StringUtil.ᾇ(data, offset, chunk);
				((TlsTransport)this.ᙥ).ᇁ(((TlsTransport)this.ᙥ).ᛚ, copy);
			} else if (mode == 3 && this.ᙥ != null) {
				((TlsTransport)this.ᙥ).ᇁ(((TlsTransport)this.ᙥ).ᛚ, (byte[])null);
			}

			offset += chunk;
		}

	}

	public final void ᇁ(byte type, short version, BigEndianBuffer record) throws Exception {
		if (this.ㅐ) {
			// With ㅐ, the already-built record buffer goes out as it is, without a record header
			// or protection.
			this.ン(record);
			if (this.ק) {
				this.ᇁ(record, (BigEndianBuffer)null, true);
			}
		} else {
			this.ᇁ(type, version, record.ᇁ, 0, record.る);
		}

	}

	public final void ᇁ(byte type, short version, byte[] data, int offset, int length) throws Exception {
		if (this.ℽ) {
			// The record header version is always 771 once ℽ is set.
			version = 771;
		}

		BigEndianBuffer record = new BigEndianBuffer();
		record.ᇁ(type);
		record.ᇁ((long)version, 2);
		record.ᇁ((long)length, 2);
		record.る(data, offset, length);
		BigEndianBuffer protectedRecord;
		// Protection only applies once ʯ has an active write state. Before that the
		// header-plus-data record goes out as built.
		if (this.ʯ != null && this.ʯ.Ȱ.ሂ) {
			// The record is re-read from its start to recover type, version and fragment, which
			// are then used to build the protected record.
			record.Ⲱ();
			byte innerType = record.ᾇ();
			short recordVersion = record.ン();
			byte outerType;
			if (this.ℽ) {
				outerType = 23;
			} else {
				outerType = innerType;
			}

			short fragmentLength = record.ン();
			BigEndianBuffer plain = new BigEndianBuffer();
			int blockSize = this.ʯ.Ȱ.ᇁ.ದ();
			byte[] fragment = record.ン(fragmentLength);
			byte[] payload;
			if (this.ℽ) {
				// the real content type travels inside the protected payload
				this.ᇁ(u13cf.ದ(168, 14, 61), fragment);
				// One extra byte holds the real content type after the data, while the outer type
				// becomes 23.
				payload = new byte[fragment.length + 1 + 0];
				System.arraycopy(fragment, 0, payload, 0, fragment.length);
				payload[fragment.length] = innerType;
				this.ᇁ(u13cf.ದ(182, 25, 81), payload);
			} else {
				payload = fragment;
			}

			protectedRecord = new BigEndianBuffer();
			protectedRecord.ᇁ(outerType);
			protectedRecord.ᇁ((long)recordVersion, 2);
			if (this.ʯ.Ȱ.ᇁ.ᤐ()) {
				BigEndianBuffer nonce = new BigEndianBuffer();
				BigEndianBuffer additionalData = new BigEndianBuffer();
				long sequence = this.ʯ.Ȱ.ᾇ();
				if (this.ℽ) {
					// The 1.3 nonce is the IV with the sequence number xored into its last 8
					// bytes. The additional data is outer type, version and the payload length
					// plus the suite's ሂ().
					nonce.る(ᇁ(this.ʯ.Ȱ.る(), sequence));
					additionalData.ᇁ(outerType);
					additionalData.ᇁ(recordVersion);
					additionalData.ట(this.ʯ.Ȱ.ᇁ.ሂ() + payload.length);
				} else {
					// Before 1.3 the nonce is the fixed IV followed by the 8-byte sequence, and
					// the additional data covers sequence, type, version and the plain fragment
					// length.
					nonce.る(this.ʯ.Ȱ.る());
					nonce.ᇁ(sequence);
					additionalData.ᇁ(sequence);
					additionalData.ᇁ(outerType);
					additionalData.ᇁ(recordVersion);
					additionalData.ట(fragmentLength);
				}

				this.ʯ.Ȱ.ᇁ.ᇁ(nonce.る(), additionalData.る(), null);
				if (this.ન) {
					this.ᇁ(u13cf.ದ(207, 18, 80), nonce.る());
					this.ᇁ(u13cf.ದ(225, 28, 23), additionalData.る());
					this.ᇁ(u13cf.ದ(253, 16, 60), CryptoFunctions.る(this.ʯ.Ȱ.ᇁ.ⶵ));
				}

				byte[] sealed = this.ʯ.Ȱ.ᇁ.ሂ(payload);
				this.ᇁ(u13cf.ದ(269, 23, 31), sealed);
				if (this.ℽ) {
					protectedRecord.ట(sealed.length);
					protectedRecord.る(sealed);
				} else {
					// The 8-byte explicit sequence goes before the sealed bytes, so the stated
					// length is sealed length plus 8.
					protectedRecord.ట(sealed.length + 8);
					protectedRecord.ᇁ(sequence);
					protectedRecord.る(sealed);
				}

				this.ン(protectedRecord);
			} else {
				// An explicit random IV of one block is placed first for block ciphers (suite ᇁ()
				// false) from version 770 on.
				if (!this.ʯ.Ȱ.ᇁ.ᇁ() && this.ʯ.ሂ >= 770) {
					// explicit IV for block ciphers
					plain.る(CryptoFunctions.る(blockSize));
				}

				plain.る(payload);
				long sequence = this.ʯ.Ȱ.ᾇ();
				plain.る(ᇁ(this.ʯ.Ȱ, payload, 0, payload.length, sequence, outerType));
				if (!this.ʯ.Ȱ.ᇁ.ᇁ()) {
					// pad up to the block size, counting the padding length byte
					int padding = blockSize - (plain.る + 1) % blockSize;
					if (padding == blockSize) {
						padding = 0;
					}

					for(int index = 0; index < padding; ++index) {
						// Each padding byte, and the final length byte, carry the padding count.
						plain.ભ(padding);
					}

					plain.ભ(padding);
				}

				byte[] plainBytes = plain.る();
				this.ᇁ(u13cf.ದ(292, 5, 58), plainBytes);
				byte[] encrypted = this.ʯ.Ȱ.ᇁ.ሂ(plainBytes);
				this.ᇁ(u13cf.ದ(297, 9, 0), encrypted);
				protectedRecord.ట(encrypted.length);
				protectedRecord.る(encrypted);
				this.ン(protectedRecord);
			}

			if (this.ק) {
				this.ᇁ(record, protectedRecord, true);
			}
		} else {
			this.ン(record);
			if (this.ק) {
				this.ᇁ(record, (BigEndianBuffer)null, true);
			}
		}

	}

	public final void ʯ(BigEndianBuffer message) throws Exception {
		// The length field excludes the 4 leading bytes. For example, a 40-byte message stores 36.
		// It must be set before the message goes into ᵏ, so that ᵏ sees the final bytes.
		message.る(1, message.る - 4);
		// Handshake messages go into the transcript as sent, header included, then out as a
		// type-22 record.
		this.ᵏ.る(message.ᇁ, 0, message.る);
		this.ᇁ((byte)22, this.ン.ሂ, message);
	}

	public final void る(int description, String message) throws Exception {
		this.ᇁ(2, description);
		throw new u2dcc(0, message);
	}

	public final void ン(BigEndianBuffer record) {
		byte[] bytes = record.ᇁ;
		int length = record.る;
		if (this.क़ == null) {
			// Without a flight buffer, the record goes straight to the transport, and without a
			// transport it is dropped.
			if (this.ᙥ != null) {
				((TlsTransport)this.ᙥ).ᇁ(bytes, 0, length, 1, length);
			}
		} else {
			this.क़.る(bytes, 0, length);
		}

	}

	public final BigEndianBuffer ᇁ(byte type) {
		BigEndianBuffer message = new BigEndianBuffer();
		message.ᇁ(type);
		// Three zero bytes hold the place of the length, which ʯ(BigEndianBuffer) fills in when
		// the message is sent.
		message.ⶵ(0);
		return message;
	}

	public final void ᇁ(byte type, BigEndianBuffer message, int offset, int length) {
		if (type != 0) {
			// Type 0 is never put into the transcript.
			this.ᵏ.る(message.ᇁ, offset, length);
		}

	}

	public final void ሂ(BigEndianBuffer buffer, int position) {
		int end = buffer.る;
		if (end - position == 0) {
			this.ᾇ = null;
		} else {
			this.ᾇ = StringUtil.ᾇ(buffer.ᇁ, position, end - position);
		}

	}

	// Derives the handshake secrets, traffic keys and finished keys from the shared key.
	public final void ጊ() throws Exception {
		// The pre-shared key is cleared, so the early secret always starts from a zero key as long
		// as the hash output.
		this.ン.क़ = null;
		this.ン.Ⲱ.ᇁ();
		byte[] sharedSecret = this.ン.Ⲱ.ᾇ();
		this.ᇁ(u13cf.ದ(3057, 8, 16), sharedSecret);
		this.ン.ᵏ();
		TlsCipherSuite suite = this.ン.ᥝ.ᇁ;
		byte[] zeros = new byte[suite.ン()];
		if (this.ン.क़ == null) {
			this.ン.क़ = zeros;
		}

		this.ᇁ(u13cf.ದ(3065, 3, 97), this.ン.क़);
		byte[] earlySecret = TlsCipherSuite.ᇁ(suite.ᾇ, this.ン.क़, zeros);
		this.ᇁ(u13cf.ದ(3068, 17, 103), earlySecret);
		// The digest of empty input is the context used for each derive step of the key schedule.
		byte[] emptyHash = CryptoFunctions.ሂ(suite.ట()).る(ComponentBase.ભ);
		this.ᇁ("h0", emptyHash);
		byte[] derivedSecret = TlsCipherSuite.ᇁ(suite.ᾇ, earlySecret, TlsConstants.Ụ, emptyHash, TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3085, 18, 57), derivedSecret);
		byte[] handshakeSecret = TlsCipherSuite.ᇁ(suite.ᾇ, derivedSecret, sharedSecret);
		this.ᇁ(u13cf.ದ(3103, 21, 70), handshakeSecret);
		if (this.ન) {
			this.ᇁ(u13cf.ದ(3124, 9, 109), this.ᵏ.る());
		}

		// ᵏ holds client hello and server hello at this point (including a retry's hash form when
		// one happened), so the traffic secrets are bound to that transcript.
		byte[] transcriptHash = this.ン.ᇁ(this.ᵏ.る());
		this.ᇁ("h2", transcriptHash);
		this.ኖ = TlsCipherSuite.ᇁ(suite.ᾇ, handshakeSecret, TlsConstants.ↅ, transcriptHash, TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3133, 34, 60), this.ኖ);
		this.ʠ = TlsCipherSuite.ᇁ(suite.ᾇ, handshakeSecret, TlsConstants.ക, transcriptHash, TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3167, 34, 34), this.ʠ);
		byte[] clientKey = TlsCipherSuite.ᇁ(suite.ᾇ, this.ኖ
				, StringUtil.ᇁ(u13cf.ದ(3201, 3, 103)), ComponentBase.ભ
				, suite.ᵏ, TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3204, 24, 18), clientKey);
		byte[] clientIv = TlsCipherSuite.ᇁ(suite.ᾇ, this.ኖ
				, StringUtil.ᇁ("iv"), ComponentBase.ભ
				, suite.ದ(), TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3228, 23, 127), clientIv);
		byte[] serverKey = TlsCipherSuite.ᇁ(suite.ᾇ, this.ʠ
				, StringUtil.ᇁ(u13cf.ದ(3251, 3, 54)), ComponentBase.ભ
				, suite.ᵏ, TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3254, 24, 111), serverKey);
		byte[] serverIv = TlsCipherSuite.ᇁ(suite.ᾇ, this.ʠ
				, StringUtil.ᇁ("iv"), ComponentBase.ભ
				, suite.ದ(), TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3278, 23, 109), serverIv);
		// The master secret is extracted from a secret derived from the handshake secret and a
		// zero key. ᇁ(boolean) later expands it into the application keys.
		byte[] masterDerived = TlsCipherSuite.ᇁ(suite.ᾇ, handshakeSecret, TlsConstants.Ụ, emptyHash, TlsConstants.ӣ);
		this.ン.ン = TlsCipherSuite.ᇁ(suite.ᾇ, masterDerived, zeros);
		this.ᇁ(u13cf.ದ(3301, 12, 10), this.ン.ン);
		this.ン.る(clientKey, clientIv);
		this.ン.ᾇ(serverKey, serverIv);
		byte[] clientFinishedKey = TlsCipherSuite.ᇁ(suite.ᾇ, this.ኖ, TlsConstants.ℽ, ComponentBase.ભ, suite.ン(), TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3313, 19, 78), clientFinishedKey);
		byte[] serverFinishedKey = TlsCipherSuite.ᇁ(suite.ᾇ, this.ʠ, TlsConstants.ℽ, ComponentBase.ભ, suite.ン(), TlsConstants.ӣ);
		this.ᇁ(u13cf.ದ(3332, 19, 30), serverFinishedKey);
		this.ン.ሂ(clientFinishedKey, serverFinishedKey);
		this.ン.ᇁ(clientIv, serverIv);
		// Activates the handshake keys for both directions before the encrypted extensions are
		// read.
		this.ン.ᥝ.ᇁ();
		this.ン.Ȱ.ᇁ();
		TlsSession previous = this.ʯ;
		if (previous == null) {
			this.ʯ = this.ン;
		} else {
			previous.ᇁ(this.ン);
		}
	}

	public final void る(BigEndianBuffer u, int length) throws Exception {
		boolean retryRequest = false;
		this.ሂ(u13cf.ದ(3351, 28, 15));
		// Accepted only as the first server message, in state 0.
		if (this.ದ == 0) {
			short version = u.ン();
			// Each legacy version from 768 to 771 passes only when its own switch is on. With Љ() on,
			// 771 and any version TlsSession.る accepts also pass.
			if (!((version == 768 && this.ట())
					|| (version == 769 && this.Ⲱ())
					|| (version == 770 && this.ⶵ())
					|| (version == 771 && this.ᤐ())
					|| (this.Љ()
					&& (TlsSession.る(version) || version == 771)))) {
				throw new u2dcc(276, u13cf.ದ(3390, 113, 65));
			} else {
				// length counts the bytes still to parse. The version (2) and random (32) are
				// taken off in turn.
				length -= 2;
				this.ン.ᵏ = u.ン(32);
				this.ᇁ(u13cf.ದ(3503, 12, 83), this.ン.ᵏ);
				// A random equal to TlsConstants.ᛚ marks a retry request. A second one in the same handshake gets
				// alert 10, and ぞ stays set until the summary clears it.
				if (StringUtil.ᇁ(this.ン.ᵏ, TlsConstants.ᛚ)) {
					if (this.ン.ぞ) {
						this.る(10, u13cf.ದ(3515, 42, 87));
						throw null;
					}

					retryRequest = true;
					this.ン.ぞ = true;
				}

				length -= 32;
				this.ン.ሂ = version;
				if (version == 771) {
					// Look ahead for a supported_versions extension without consuming the message.
					int[] versions = new int[1];
					versions[0] = version;
					int savedPos = u.ᾇ;
					boolean versionFound;
					try {
						versionFound = false;
						// Skips session id, suite and compression to reach the extensions. The
						// finally block restores the position, so the real parse below starts from
						// the same place.
						u.ン(u.ᾇ());
						u.ン();
						u.ᾇ();
						if (u.ሂ() > 2) {
							int end = u.ン() + u.ᾇ;
							while (u.ᾇ < end) {
								short type = u.ン();
								short extLength = u.ン();
								if (type == 43) {
									versions[0] = u.ン();
									versionFound = true;
									break;
								}

								// Extensions other than 43 are stepped over by their declared
								// length.
								u.ン(extLength);
							}
						}
					} catch (Exception e) {
						versionFound = false;
					} finally {
						u.ᾇ = savedPos;
					}

					if (versionFound) {
						version = (short) (versions[0] & 0xffff);
						this.ン.ሂ = version;
					}
				}

				this.ℽ = TlsSession.る(version);
				if (this.ℽ) {
					boolean versionAllowed = false;
					for (int idx = 0; idx < this.Ⲅ.size(); idx++) {
						if (version == ((Integer) this.Ⲅ.get(idx)).intValue()) {
							versionAllowed = true;
							break;
						}
					}

					if (!versionAllowed) {
						this.る(70, u13cf.ದ(3557, 16, 9));
						throw null;
					}

					this.ሂ(ᇁ((int) version));
					// A 1.3 server hello still carries a session id field; its length byte counts
					// against remaining together with the data.
					this.ン.ʯ = u.ン(u.ᾇ());
					int remaining = length - (this.ン.ʯ.length + 1);
					short suiteId = u.ン();
					remaining -= 2;

					boolean suiteAllowed = false;
					int[] allowedSuites = this.ɋ;
					for (int idx = 0; idx < allowedSuites.length; idx++) {
						if (suiteId == allowedSuites[idx]) {
							suiteAllowed = true;
							break;
						}
					}

					if (!suiteAllowed) {
						this.る(47, u13cf.ದ(3573, 21, 72));
						throw null;
					}

					this.ሂ(u13cf.ದ(3594, 23, 55) + TlsCipherSuite.ሂ(suiteId));
					this.ン.ᥝ.ᇁ(suiteId);
					this.ン.Ȱ.ᇁ(suiteId);
					byte compression = u.ᾇ();
					this.ン.ᥝ.る = compression;
					this.ン.Ȱ.る = compression;
					if (remaining - 1 > 0) {
						int extensionsLeft = u.ン();
						byte[] keyShare = null;

						while (extensionsLeft > 0) {
							short type = u.ン();
							short extLength = u.ン();
							// Extension 41 in a server hello is always refused with alert 47.
							if (type == 41) {
								u.ン();
								this.る(47, u13cf.ದ(3796, 31, 84));
								throw null;
							}

							if (type == 44) {
								// A cookie is kept in the session so that the retried hello can
								// echo it as extension 44.
								this.ン.ᤌ = u.ン(u.ン());
							} else if (type == 51) {
								if (retryRequest) {
									boolean groupAllowed = false;
									short group = u.ン();
									// As in the retry case of the main handler, the allowed groups
									// come from the static ᚒ list.
									String[] groups = StringUtil.ᇁ(ᚒ, ",", true, false);

									for (int idx = 0; idx < groups.length; idx++) {
										if (group == TlsConstants.ᇁ(groups[idx])) {
											groupAllowed = true;
											break;
										}
									}

									if (!groupAllowed) {
										this.る(50, u13cf.ದ(3617, 81, 62) + group);
										throw null;
									}

									this.ン.Ί = group;
								} else {
									// Only one key share may appear. A second one finds ン.Ⲱ
									// already set and gets alert 47.
									if (this.ン.Ⲱ != null) {
										this.る(47, u13cf.ದ(3698, 49, 20));
										throw null;
									}

									short group = u.ン();
									this.ሂ(u13cf.ದ(3747, 16, 93) + TlsConstants.ᇁ(group));
									keyShare = u.ン(u.ン());
									this.ᇁ(u13cf.ದ(3763, 9, 26), keyShare);

									for (int idx = 0; idx < this.ڮ.size(); idx++) {
										DiffieHellmanExchange candidate = (DiffieHellmanExchange) this.ڮ.get(idx);
										// The share must use a group the client generated a key
										// for in ᦅ(); otherwise ン.Ⲱ stays null and alert 47
										// follows.
										if (candidate.ᵏ == group) {
											this.ン.Ⲱ = candidate;
											break;
										}
									}

									if (this.ン.Ⲱ == null) {
										this.る(47, u13cf.ದ(3772, 24, 86));
										throw null;
									}
								}
							} else {
								u.ン(extLength);
							}

							extensionsLeft -= extLength + 4;
						}

						if (!retryRequest) {
							this.ᇁ(u13cf.ದ(3827, 9, 96), keyShare);
							// The server's public value completes the exchange, and ጊ derives all
							// handshake keys from it.
							this.ン.Ⲱ.ᇁ(keyShare);
							this.ጊ();
						}
					}

					if (retryRequest) {
						// Replace the first client hello with its hash and send it again.
						this.ン.ʯ = null;
						this.ン.ᵏ();
						BigEndianBuffer out = this.ᵏ;
						byte[] outData = out.ᇁ;
						// split marks where the retry message starts in the transcript. The bytes
						// before it (the first client hello) are hashed, and the retry message is
						// kept after the hash.
						int split = outData.length - (u.る - 4 - 1);
						byte[] digest = this.ン.ᇁ(out.ᇁ(0, split));
						this.ᵏ.Љ();
						// Synthetic message: type 254, two zero length bytes and the digest
						// length, then the digest. A 32-byte digest gives the header 254,0,0,32.
						this.ᵏ.ભ(254);
						this.ᵏ.る(new byte[2]);
						this.ᵏ.ભ(digest.length);
						this.ᵏ.る(digest);
						this.ᵏ.る(outData, split, outData.length - split);
						this.ᦅ();
						return;
					}

					// State 30 waits for the encrypted extensions, which move to 31.
					this.ದ = 30;
					return;
				}

				if (this.Љ()) {
					// Refuse a server random that ends with the downgrade marker.
					byte[] sentinel;
					String message;
					if (version == 771) {
						sentinel = TlsConstants.ჰ;
						message = u13cf.ದ(3836, 34, 63);
					} else {
						sentinel = TlsConstants.に;
						message = u13cf.ದ(3870, 34, 107);
					}

					if (sentinel != null) {
						int offset = this.ン.ᵏ.length - sentinel.length;
						int idx;
						// The marker is compared from its last byte backwards against the end of
						// the server random. idx below 0 means every byte matched.
						for (idx = sentinel.length - 1; idx >= 0 && sentinel[idx] == this.ン.ᵏ[offset + idx]; idx--) {
						}

						if (idx < 0 && sentinel.length > 0) {
							this.る(47, message);
							throw null;
						}
					}
				}

				byte[] sessionId = u.ン(u.ᾇ());
				int remaining = length - (sessionId.length + 1);
				int suiteId = u.ン() & 0xffff;
				byte compression = u.ᾇ();
				this.ン.ʯ = sessionId;
				this.ン.ᥝ.ᇁ(suiteId);
				this.ン.ᥝ.る = compression;
				this.ン.Ȱ.ᇁ(suiteId);
				this.ン.Ȱ.る = compression;
				this.ン.ᵏ();
				// Suite (2) and compression (1) leave remaining at 3 when no extensions follow, so
				// only more than 3 means an extension block is present.
				if (remaining - 3 > 0) {
					short extLength;
					for (int extensionsLeft = u.ン(); extensionsLeft > 0; extensionsLeft -= extLength + 4) {
						short type = u.ン();
						extLength = u.ン();
						if (type != 16) {
							u.ン(extLength);
						} else {
							byte protocolLength;
							for (int listLeft = u.ン(); listLeft > 0; listLeft -= protocolLength + 1) {
								protocolLength = u.ᾇ();
								// Each protocol name from extension 16 is appended to ጊ, separated
								// by commas.
								if (this.ጊ.length() > 0) {
									this.ጊ = StringBuilderHelper.ᇁ(new StringBuilder(), this.ጊ, ",");
								}

								this.ጊ = this.ጊ + StringUtil.ᇁ(u.ン(protocolLength));
							}
						}
					}
				}

				this.ሂ(ᇁ((int) this.ン.ሂ));
				this.ሂ(u13cf.ದ(3904, 9, 24) + this.ン
						.ᥝ.ᇁ
						+ u13cf.ದ(3913, 13, 53));
				this.ದ = 1;
				this.Ⲱ = false;
				CachedTlsSession sessionCache = this.ⶵ;
				// A cached entry for this session id means resumption: keys come from the cached
				// master secret, and state 8 waits for the server's change-cipher and Finished.
				if (sessionCache != null && sessionId.length > 0 && sessionCache.ᇁ(sessionId)) {
					this.ದ = 8;
					this.ᇁ(this.ン);
					TlsSession previous = this.ʯ;
					if (previous == null) {
						this.ʯ = this.ン;
					} else {
						previous.ᇁ(this.ン);
					}

					this.Ⲱ = true;
					this.ሂ(u13cf.ದ(3926, 30, 121));
					return;
				}
				return;
			}
		} else {
			this.ᾇ(u13cf.ದ(3379, 11, 81));
			throw null;
		}
	}

	// Checks the server's signature over the handshake data.
	public final void る(BigEndianBuffer u) throws Exception {
		this.ሂ(u13cf.ದ(4095, 34, 63));
		if (this.ದ == 4) {
			String hashName = "";
			// A scheme id comes first when either session flag says so. For 1.3 it is kept in ン.Ṑ,
			// and before 1.3 its high byte selects the hash name.
			if (this.ン.ʯ() || this.ン.ン()) {
				short signatureScheme = u.ン();
				if (this.ン.ン()) {
					this.ン.Ṑ = signatureScheme;
				} else {
					int hashId = (signatureScheme & 0xff00) >> 8;
					if (hashId == 0) {
						hashName = "";
					} else if (hashId == 1) {
						hashName = u13cf.ದ(8400, 3, 60);
					} else if (hashId == 2) {
						hashName = u13cf.ದ(8403, 4, 96);
					} else if (hashId == 3) {
						hashName = u13cf.ದ(8407, 6, 126);
					} else if (hashId == 4) {
						hashName = u13cf.ದ(8413, 6, 64);
					} else if (hashId == 5) {
						hashName = u13cf.ದ(8419, 6, 66);
					} else if (hashId == 6) {
						hashName = u13cf.ದ(8425, 6, 47);
					} else {
						hashName = "";
					}
				}

				if (this.ન) {
					this.る(u13cf.ದ(4146, 34, 54) + TlsConstants.ᾇ(signatureScheme));
				}
			}

			byte[] signature = u.ン(u.ン());
			this.ᇁ(u13cf.ದ(4180, 9, 38), signature);
			// The whole transcript so far is the signed data, because this message is not yet
			// appended.
			byte[] signedData = this.ᵏ();
			this.ᇁ(u13cf.ದ(4189, 24, 50), signedData);
			boolean rsaKey = this.ン.ભ.ᤐ() == 1;
			if (hashName.length() == 0) {
				// Without an id, RSA keys default to one name and other keys to another, and ン.ట 1
				// or 2 switches the RSA default.
				hashName = rsaKey ? u13cf.ದ(4213, 7, 77) : u13cf.ದ(4220, 4, 91);
				if (rsaKey && this.ン.ట == 1) {
					hashName = u13cf.ದ(4224, 6, 7);
				}

				if (rsaKey && this.ン.ట == 2) {
					hashName = u13cf.ದ(4230, 6, 92);
				}
			}

			byte[] digest;
			// ン.ሂ() selects the joined two-digest form used by the Finished computation, with the
			// master secret as key.
			if (this.ン.ሂ()) {
				digest = this.ᇁ((byte[]) null, this.ン.ン, signedData);
			} else {
				if (this.ン.ン()) {
					hashName = TlsConstants.ሂ(this.ン.Ṑ);
					digest = this.ン.ᇁ(signedData, false);
				} else {
					digest = CryptoFunctions.ʯ(hashName).る(signedData);
				}

				this.ᇁ(u13cf.ದ(4236, 8, 6), digest);
			}

			if (this.ン.ᇁ(this.ン.ભ, digest, signature, hashName, this.ン
					.ᇁ(this.ン.Ṑ))) {
				// State 8 lets the change-cipher and Finished messages through.
				this.ದ = 8;
			} else {
				this.ሂ(u13cf.ದ(4244, 52, 49));
				throw new u2dcc(276, u13cf.ದ(4296, 45, 116));
			}
		} else {
			this.ᾇ(u13cf.ದ(4129, 17, 101));
			throw null;
		}
	}

	// Reads a certificate request and picks a signature algorithm both sides support.
	public final void ᇁ(BigEndianBuffer u, int length) throws Exception {
		this.ሂ(u13cf.ದ(4409, 35, 112));
		if (this.ದ == 31) {
			byte contextLength = u.ᾇ();
			// The context is kept so that क़() can echo it in our certificate message.
			this.ン.ޝ = u.ン(contextLength);
			int remaining = length - 1 - contextLength;
			BigEndianBuffer extension = new BigEndianBuffer();

			while (remaining > 0) {
				short extLength = u.ン();
				byte[] extData = u.ン(extLength);
				extension.ᇁ = extData;
				extension.る = extData.length;
				// remaining drops by the 2-byte length and the data of each entry. Going below
				// zero means the lengths overrun the message (alert 40).
				remaining = remaining - 2 - extLength;
				if (remaining < 0) {
					this.る(40, u13cf.ದ(4462, 53, 2));
					throw null;
				}

				short extType = extension.ン();
				if (extType != 13) {
					this.ሂ(u13cf.ದ(4643, 19, 15) + extType + u13cf
							.ದ(4662, 39, 16));
					continue;
				}

				// Entry 13's inner length must equal the bytes left after it.
				if (extension.ン() != extension.ሂ()) {
					this.る(40, u13cf.ದ(4515, 38, 98));
					throw null;
				}

				Vector offered = new Vector<>();
				ᇁ(extension, 2, 2, offered);
				// Our choices are the schemes of ↅ that fit the local certificate's key type. None
				// at all gives alert 40.
				Vector supported = ᇁ(this.ట, this.ↅ);
				if (supported.size() == 0) {
					this.る(40, u13cf.ದ(4553, 27, 5) + this.ↅ);
					throw null;
				}

				int previous = 0;
				int offeredIdx = 0;
				int chosen;
				// The first scheme in the peer's order that we also support wins. For offered
				// 0x0804, 0x0403 and supported 0x0403, the first is missed (chosen 0) and the
				// second matches. No match at all gives alert 109.
				while (true) {
					if (offeredIdx >= offered.size()) {
						chosen = previous;
						break;
					}

					chosen = (Integer) offered.get(offeredIdx);
					int supportedIdx = 0;
					while (true) {
						if (supportedIdx >= supported.size()) {
							chosen = previous;
							break;
						}

						if (chosen == ((Integer) supported.get(supportedIdx)).intValue()) {
							break;
						}

						supportedIdx++;
					}

					if (chosen > 0) {
						break;
					}

					offeredIdx++;
					previous = chosen;
				}

				if (chosen == 0) {
					this.る(109, u13cf.ದ(4580, 29, 10));
					throw null;
				}

				if (this.ન) {
					this.る(u13cf.ದ(4609, 34, 124) + TlsConstants
							.ᾇ(chosen));
				}

				this.ン.ጊ = chosen;
			}

			// State 3 is what the 1.3 certificate handler accepts next, and ン.る makes us send a
			// certificate and a verify after the server's Finished.
			this.ದ = 3;
			this.ン.る = true;
		} else {
			this.ᾇ(u13cf.ದ(4444, 18, 75));
			throw null;
		}
	}

	// Logs and records the negotiated connection parameters.
	public final void Ȱ() {
		String title = StringBuilderHelper.ᇁ(u13cf.ದ(5936, 26, 21))
				.append(u13cf.ದ(5962, 11, 31)).toString();
		String versionName;
		switch (this.ʯ.ሂ) {
			case 768:
				versionName = u13cf.ದ(5973, 4, 11);
				break;
			case 769:
				versionName = u13cf.ದ(5977, 4, 104);
				break;
			case 770:
				versionName = u13cf.ದ(5981, 6, 33);
				break;
			case 771:
				versionName = u13cf.ದ(5987, 6, 46);
				break;
			case 772:
				versionName = u13cf.ದ(5993, 6, 97);
				break;
			default:
				versionName = "";
		}

		String summary = StringBuilderHelper.る(title, versionName);
		TlsCipherSuite suite = this.ʯ.ᥝ.ᇁ;
		summary = StringBuilderHelper.ᇁ(summary).append(u13cf.ದ(5999, 9, 66))
				.append(suite.ದ).append(u13cf.ದ(6008, 18, 75)).append(suite.ᵏ * 8).toString();
		// Suites for which ᤐ() is false also report their MAC name and size.
		if (!suite.ᤐ()) {
			summary = StringBuilderHelper.ᇁ(StringBuilderHelper.ᇁ(summary).append(u13cf.ದ(6026, 7, 67)).append(suite.ట()).toString()).append(u13cf.ದ(6033, 16, 100)).append(StringUtil.ᇁ((long) suite.ン(), 4)).toString();
		}

		String keyExchange;
		if (this.ℽ) {
			keyExchange = TlsConstants.ᇁ(this.ʯ.Ⲱ.ᵏ);
		} else {
			keyExchange = suite.ᵏ();
		}

		summary = StringBuilderHelper.ᇁ(summary).append(StringBuilderHelper.ᇁ(summary).append(u13cf.ದ(6049, 15, 73)).append(keyExchange).append(u13cf.ದ(6064, 24, 39)).append(this.ʯ.ᇁ()).toString()).toString();
		if (this.ℽ) {
			StringBuilder builder = StringBuilderHelper.ᇁ(summary).append(u13cf.ದ(6088, 25, 66));
			String algorithm;
			int clientAlgorithm = this.ʯ.ጊ;
			if (clientAlgorithm == 0) {
				algorithm = u13cf.ದ(6113, 4, 84);
			} else {
				algorithm = TlsConstants.ᾇ(clientAlgorithm);
			}

			builder = StringBuilderHelper.ᇁ(builder.append(algorithm).toString()).append(u13cf.ದ(6117, 26, 124));
			int serverAlgorithm = this.ʯ.Ṑ;
			if (serverAlgorithm == 0) {
				algorithm = u13cf.ದ(6143, 4, 0);
			} else {
				algorithm = TlsConstants.ᾇ(serverAlgorithm);
			}

			summary = builder.append(algorithm).toString();
		}

		this.に.put(u13cf.ದ(6147, 20, 16), versionName);
		this.に.put(u13cf.ದ(6167, 19, 36), suite.ದ);
		this.に.put(u13cf.ದ(6186, 24, 44), suite.ᇁ);
		this.に.put(u13cf.ದ(6210, 20, 84), StringBuilderHelper.ᇁ("").append(suite.ᵏ * 8).toString());
		this.に.put(u13cf.ದ(6230, 24, 44), keyExchange);
		this.に.put(u13cf.ದ(6254, 28, 89), StringBuilderHelper.ᇁ("").append(this.ʯ.ᇁ()).toString());
		this.ሂ(summary);
		// Dropping the transcript ends the handshake; state 10 allows application data, and
		// clearing ぞ allows a later retry.
		this.ᵏ = null;
		this.ದ = 10;
		this.ʯ.ぞ = false;
		this.ᇁ((u2dcc) null);
	}

	// Sends a fatal alert, logs the reason and aborts the handshake.
	public final void ᾇ(String s) throws Exception
	{
	  // Alert 2,10 goes out before the exception is thrown.
	  ᇁ(2, 10);
	  ሂ(u13cf.ದ(6282, 11, 115) + s + u13cf.ದ(6293, 38, 90));
	  throw new u2dcc(276, s);
	}

	// Client hello in the two-byte-header record format, or the regular one otherwise.
	public final void ᅥ() throws Exception {
		// The two-byte-header form is used only when the oldest version is enabled and the newest
		// is not.
		if (ట() && !Љ()) {
			ದ = 0;
			ӓ = null;
			ᵏ = new BigEndianBuffer();
			ン = ભ();
			BigEndianBuffer hello = new BigEndianBuffer();
			hello.ట(0);
			hello.ᇁ((byte) 1);
			ン.ᾇ = ʯ();
			hello.ᇁ(ン.ᾇ);
			ሂ(ᾇ());
			int[] suites = TlsCipherSuite.ᇁ(ष, ン.ᾇ, ぞ, ᥝ, ComponentBase.ष);
			byte[] sessionId = ン.ʯ;
			if (sessionId == null) {
				sessionId = ComponentBase.ભ;
			}
			// Three 2-byte lengths follow the version: suites (3 bytes each), session id, and a
			// 16-byte challenge.
			hello.ట(suites.length * 3);
			hello.ట(sessionId.length);
			hello.ట(16);
			for (int i = 0; i < suites.length; i++) {
				hello.ⶵ(suites[i]);
			}
			ሂ(ᇁ(suites));
			hello.る(sessionId);
			for (int i = 0; i < 16; i++) {
				// The first 16 bytes of the client random are zeroed, and its last 16 bytes are
				// sent as the challenge.
				ン.ದ[i] = 0;
			}
			hello.る(ン.ದ, 16, 16);
			// record header: length with the high bit set
			hello.ᇁ(0, (long) (hello.る - 2 & 0x7fff | 0x8000));
			// The transcript gets the message without its 2-byte record header.
			ᵏ.る(hello.ᇁ, 2, hello.る - 2);
			ン(hello);
			ሂ(u13cf.ದ(6331, 31, 54));
		} else {
			ᦅ();
		}
	}

	public final void ᦅ() throws Exception {
		ದ = 0;
		ӓ = null;
		// Transcript and session are kept only while 1.3 is enabled and a retry is pending. Any
		// other call starts both over.
		if (ᵏ == null || !Љ() || ン != null && !ン.ぞ) {
			ᵏ = new BigEndianBuffer();
			ン = ભ();
		}
		ン.ᾇ = ʯ();
		// Before 1.3 the negotiated version starts out as the offered one.
		if (!ℽ && !ン.ぞ) {
			ン.ሂ = ン.ᾇ;
		}
		short ver;
		if (Љ()) {
			// Suites are chosen for 772 when 1.3 is on, since the hello version field stays at the
			// older value.
			ver = 772;
		} else {
			ver = ン.ᾇ;
		}
		ɋ = TlsCipherSuite.ᇁ(ष, ver, ぞ, ᥝ, ComponentBase.ष);
		ሂ(ᾇ());
		ሂ(ᇁ(ɋ));

		BigEndianBuffer hello = ᇁ((byte) 1);
		hello.ᇁ(ン.ᾇ);
		hello.る(ン.ದ);
		if (ン.ʯ != null) {
			hello.ભ(ン.ʯ.length);
			hello.る(ン.ʯ);
		} else {
			hello.ભ(0);
		}
		hello.ట(ɋ.length * 2);
		for (int i = 0; i < ɋ.length; i++) {
			hello.ట(ɋ[i]);
		}
		// compression methods: null only
		hello.ભ(1);
		hello.ભ(0);

		BigEndianBuffer extensions = new BigEndianBuffer();
		if (Љ()) {
			BigEndianBuffer versions = new BigEndianBuffer();
			Ⲅ.clear();
			// Versions are listed from newest to oldest, and each is also recorded in Ⲅ so the
			// server's choice can be checked.
			versions.ట(772);
			Ⲅ.add(Integer.valueOf(772));
			if (ᤐ()) {
				versions.ట(771);
				Ⲅ.add(Integer.valueOf(771));
			}
			if (ⶵ()) {
				versions.ట(770);
				Ⲅ.add(Integer.valueOf(770));
			}
			if (Ⲱ()) {
				versions.ట(769);
				Ⲅ.add(Integer.valueOf(769));
			}
			if (ట()) {
				versions.ట(768);
				Ⲅ.add(Integer.valueOf(768));
			}
			ᇁ(extensions, 43, versions.る(), 1);

			BigEndianBuffer groups = new BigEndianBuffer();
			BigEndianBuffer keyShares = new BigEndianBuffer();
			String[] names = StringUtil.ᇁ(ക, ",", true, false);
			ڮ.clear();
			Ụ.clear();
			for (int i = 0; i < names.length; i++) {
				String name = names[i];
				int group = TlsConstants.ᇁ(name);
				Ụ.add(Integer.valueOf(group));
				groups.ట(group);
				boolean share = ᆇ.contains(name);
				// On a retry, only the group the server asked for gets a share, and the loop stops
				// after it.
				if (ン.ぞ) {
					share = group == ン.Ί;
				}
				if (share) {
					DiffieHellmanExchange exchange;
					// Group ids below 256 get a curve exchange, the others a finite-field one.
					if (る(group)) {
						EcDiffieHellmanExchange ecdh = (EcDiffieHellmanExchange) (exchange = DiffieHellmanExchange.ભ());
						ecdh.ᇁ(group, true);
						ecdh.ⶵ();
					} else {
						exchange = DiffieHellmanExchange.ᵏ();
						exchange.ᇁ(false, group, true);
					}
					ڮ.add(exchange);
					keyShares.ట(group);
					byte[] publicKey = exchange.ン();
					keyShares.ట(publicKey.length);
					keyShares.る(publicKey);
					ᇁ(u13cf.ದ(6397, 17, 111), publicKey);
					if (ン.ぞ) {
						break;
					}
				}
			}
			ᇁ(extensions, 10, groups.る(), 2);
			ᇁ(extensions, 51, keyShares.る(), 2);
			if (Љ() && ン.ぞ && ン.ᤌ != null) {
				ᇁ(extensions, 44, ン.ᤌ, 2);
			}
			new BigEndianBuffer();
			BigEndianBuffer pskModes = new BigEndianBuffer();
			pskModes.ભ(1);
			// Extension 45 carries a one-byte list holding the value 1.
			ᇁ(extensions, 45, pskModes.る(), 1);
		}

		boolean sendServerName;
		if (Ȱ != null && Ȱ.length() != 0) {
			String pattern1 = u13cf.ದ(8240, 65, 23);
			String pattern2 = u13cf.ದ(8305, 34, 43);
			sendServerName = !Ȱ.matches(pattern1) && !Ȱ.matches(pattern2);
		} else {
			sendServerName = false;
		}
		if (sendServerName) {
			byte[] host = StringUtil.ᵏ(Ȱ);
			extensions.ట(0);
			// Extension length is host + 5 and list length host + 3: an 11-byte host gives 16, 14,
			// then type 0 and length 11.
			extensions.ట(host.length + 1 + 2 + 2);
			extensions.ట(host.length + 1 + 2);
			extensions.ભ(0);
			extensions.ట(host.length);
			extensions.る(host);
		}

		if (Љ()) {
			BigEndianBuffer sigAlgs = new BigEndianBuffer();
			String[] names = StringUtil.ᇁ(ↅ, ",", true, false);
			for (int i = 0; i < names.length; i++) {
				sigAlgs.ట(TlsConstants.る(names[i]));
			}
			ᇁ(extensions, 13, sigAlgs.る(), 2);
		} else {
			// Groups (10) and point formats (11) go out before 1.3 only when TlsCipherSuite.ᇁ(ɋ) holds for
			// the chosen suites.
			if (TlsCipherSuite.ᇁ(ɋ)) {
				BigEndianBuffer curves = new BigEndianBuffer();
				String[] names = StringUtil.ᇁ(ᤌ, ",", true, false);
				for (int i = 0; i < names.length; i++) {
					curves.ట(TlsConstants.ᇁ(names[i]));
				}
				ᇁ(extensions, 10, curves.る(), 2);
				curves.Љ();
				for (int i = 0; i < ས.length; i++) {
					curves.ભ(ས[i]);
				}
				ᇁ(extensions, 11, curves.る(), 1);
			}
			byte[] sigAlgs;
			// The older signature list goes out only when 1.2 is enabled and Ṑ yields at least one
			// id.
			if (ᤐ() && !StringUtil.ట(Ṑ) && (sigAlgs = ʯ(Ṑ)).length > 0) {
				extensions.ట(13);
				extensions.ట(sigAlgs.length + 2);
				extensions.ట(sigAlgs.length);
				extensions.る(sigAlgs);
			}
		}

		String[] protocols;
		if (!StringUtil.ట(ޝ) && (protocols = StringUtil.ሂ(ޝ, ",")).length > 0) {
			BigEndianBuffer list = new BigEndianBuffer();
			for (int i = 0; i < protocols.length; i++) {
				// Names longer than 255 bytes cannot fit their one-byte length and are left out.
				if (protocols[i].length() <= 255) {
					list.ᇁ((byte) (protocols[i].length() & 0xff));
					list.る(StringUtil.ᇁ(protocols[i]));
				}
			}
			byte[] data = list.る();
			extensions.ట(16);
			extensions.ట(data.length + 2);
			extensions.ట(data.length);
			extensions.る(data);
		}

		if (ᦅ && !Љ()) {
			// The first hello sends ᛚ as it is initially set; a rehandshake sends the last
			// Finished verify data kept in ᛚ.
			ᇁ(extensions, 65281, ᛚ, 1);
		}
		if (ㅐ && さ != null) {
			extensions.ట(57);
			extensions.ట(さ.length);
			extensions.る(さ);
		}
		if (ӣ != null && ӣ.length > 0) {
			extensions.る(ӣ);
		}

		// The extension block length is written even when it is 0.
		hello.ట(extensions.る);
		if (extensions.る > 0) {
			hello.る(extensions.る());
		}
		if (ન) {
			ᇁ(u13cf.ದ(6362, 11, 23), hello.る());
		}
		ʯ(hello);
		ሂ(u13cf.ದ(6373, 24, 89));
	}

	// Writes an extension: type, total length, then the data with a length prefix of lenSize bytes.
	public final void ᇁ(BigEndianBuffer b, int extType, byte[] data, int lenSize) {
		b.ᇁ((long)extType, 2);
		// The length covers data plus its own length prefix: two versions (4 bytes) with lenSize 1
		// give type 43, length 5, the byte 4, then the data.
		b.ట(data.length + lenSize );

		if( lenSize ==1)
			b.ભ(  data.length );
		else
			b.ట(data.length );

		b.る(data);
	}

	public final void ष()
				throws Exception{
		BigEndianBuffer writeBuffer = ᇁ((byte) 13);
		// Two certificate types are listed: 1 and 2.
		writeBuffer.ભ(2);
		writeBuffer.ભ(1);
		writeBuffer.ભ(2);

		if( ン.ʯ() )
		{
			 byte[] resList  =  ʯ(u13cf.ದ(6477, 19, 9));
			 writeBuffer.ట( resList.length );
			 writeBuffer.る(resList);
		}

		Vector caCerts =  new TrustedCaNames().ᇁ();
		int lenpos = writeBuffer.ᾇ;
		writeBuffer.ట(0);
		int len = 0;
		for( int i=0; i< caCerts.size(); i++) {
			byte[] cadata = (byte[]) caCerts.get(i);
			// A name that would push the message past 16384 bytes ends the list, and the rest is
			// left out.
			if( writeBuffer.ᾇ + cadata.length + 2 > 16384 ) {
				ሂ( u13cf.ದ(6496, 61, 100));
				break;
			}
			writeBuffer.ట(  cadata.length );
			writeBuffer.る(cadata);
			len += cadata.length + 2;
		}
		// The list length is written back over its placeholder once the total is known.
		writeBuffer.ᇁ(lenpos, (long) len);

		ʯ( writeBuffer);
		// State 3 makes the server accept the client's certificate next.
		ದ = 3;
		ሂ(u13cf.ದ(6557, 31, 127));
	}

	public final void ӓ()
				throws Exception {
		BigEndianBuffer sw = new BigEndianBuffer();
		sw.ભ(1);
		// A type-20 record with the single byte 1 is sent with the old write state, before the
		// switch below.
		ᇁ((byte) 20, ン.ሂ, sw);

		if( ᇁ ) {
			// The client caches session id and master secret under the host name, for ભ() and the
			// server hello to resume from.
			ⶵ = new CachedTlsSession( ン.ʯ, ン.ン);
			ⶵ.ᾇ = Ȱ;
		 }
		else {
			System.currentTimeMillis();
		}
		// The server, or a client without a write session, takes ン as the write session; otherwise
		// ʯ keeps its object and only its write state changes.
		if( !ᇁ || this.ʯ == null ) {
			this.ʯ = ン;
		}

		this.ʯ.Ȱ = ン.Ȱ;
		// Activates the new write state, so every later record, starting with Finished, is
		// protected.
		this.ʯ.Ȱ.ᇁ();

		ሂ( u13cf.ದ(6619, 54, 4));
	}

	// Sends the finished message and keeps its verify data.
	public final void る( TlsSession session)
				throws Exception {
		byte[] handshakeData = session.ᇁ(true);
		BigEndianBuffer writeBuffer = ᇁ((byte) 20);
		// The verify data is kept in ᛚ for extension 65281 of a later rehandshake.
		ᛚ =  ᇁ( session, handshakeData, true);
		writeBuffer.る( ᛚ );
		ʯ(writeBuffer);
		ሂ( u13cf.ದ(6673, 21, 41));
	}

	public final void ᇁ( int aType, int atext)
				throws Exception {
		BigEndianBuffer aMessage = new BigEndianBuffer(2);
		aMessage.ᇁ((byte)aType);
		aMessage.ᇁ((byte)atext);

		// The alert uses ン's version when there is one, otherwise the write session's.
		short ver = ン != null ? ン.ሂ : ʯ.ሂ;
		ᇁ((byte) 21, ver, aMessage);
	}

	public final byte[] ᵏ() {
		return ᵏ.る();
	}

	public final void क़()
				throws Exception {
		BigEndianBuffer cm = ᇁ((byte) 11);

		if( ℽ) {
			// The 1.3 message starts with the request context from ᇁ(BigEndianBuffer, int), or an
			// empty one.
			cm.ભ( ン.ޝ == null ? 0 : ン.ޝ.length );
			if( ン.ޝ != null ) cm.る(ン.ޝ );
		}

		 if( ట == null ) {
			 // No local certificate sends an empty list; if the server asked for one, a status
			 // line is logged.
			 cm.ⶵ(0);
			 if( ン.ᇁ  && ン.る)
				 ሂ( u13cf.ದ(6694, 36, 54));
		 }
		 else {
			 BigEndianBuffer certs = new BigEndianBuffer();

			 ParsedCertificate[] certList;
			 try {
				certList  = ట.ᇁ(ṕ);
			 }
			 catch( u2dcc ex ) {
				 // When the chain cannot be built, only the leaf is sent.
				 ᇁ( 279, u13cf.ದ(6730, 51, 27));
				 certList = new ParsedCertificate[1];
				 certList[0] = ట;
			 }

			 for( int i =0; certList != null && i < certList.length; i++)
			 {
				// The last chain entry is left out once the chain has more than one: a chain of 3
				// sends 2.
				if ( i == certList.length - 1 &&  i> 0)  break;
				byte[] certbytes = certList[i].ದ();

				if( certbytes != null && certbytes.length > 0) {
				   certs.ⶵ( certbytes.length);
				   certs.る( certbytes );

					// Each 1.3 entry carries an empty extension block.
					if (ℽ)
						certs.ట(0);
				}
			 }

			 cm.ⶵ( certs.る );
			 cm.る( certs.ᇁ ,0, certs.る);
		 }
		ʯ(cm);
		if (ట != null)
			ሂ(u13cf.ದ(6781, 24, 49));

	}

	public final void ޝ()
					throws Exception {

		switch( ン.ᥝ.ᇁ.ሂ  ) {
			case 2:
				// Key kind 2 sends a temporary two-part key only when ン.ದ() holds; otherwise
				// nothing is sent.
				if( ン.ದ()) {
				 RsaKeyBytes k =  TlsSession.ભ();
				 byte[]  keydx =  TlsSession.ሂ(  k.る);
				 byte[]   keyx =  TlsSession.ሂ(  k.ᇁ );

				 ン.ᇁ(k);
				 BigEndianBuffer kex =  new BigEndianBuffer( keydx.length + keyx.length + 4);
				 kex.ట( keydx.length);  kex.る( keydx);
				 kex.ట( keyx.length ); kex.る( keyx);

				 byte[] kx = kex.る();
				 BigEndianBuffer writeBuffer = ᇁ((byte) 12);
				 writeBuffer.る( kx );

				boolean z = ン.ᥝ.ᇁ.क़();
				String verify1;
				if (z)
					verify1 = u13cf.ದ(6805, 7, 24);
				else
					verify1 = u13cf.ದ(6812, 4, 105);

				// With ン.ʯ(), the two-byte id built from prefix and suffix goes before the
				// signature, and ン.ట 1 or 2 switches both the id and the digest name.
				if (ン.ʯ()) {
					String prefx = u13cf.ದ(6816, 4, 70);
					if( z && ン.ట == 1 ) {
							prefx = u13cf.ದ(6820, 6, 110);
							 verify1 = u13cf.ದ(6826, 6, 4);
					 }

					  if( z && ン.ట == 2 ) {
					   prefx = u13cf.ದ(6832, 6, 113);
					   verify1 = u13cf.ದ(6838, 6, 21);
					  }

					StringBuilder builder = StringBuilderHelper.ᇁ(prefx);
					String suffix;
					if (z)
						suffix = u13cf.ದ(6844, 4, 5);
					else
						suffix = u13cf.ದ(6848, 4, 111);
					writeBuffer.る( ʯ( builder.append(suffix).toString()));
				 }

				// The signature covers the parameters written above.
				byte[] verify = ᇁ(kx, verify1);
				writeBuffer.ట(verify.length);
				writeBuffer.る(verify);

				ʯ(writeBuffer);
				ሂ(u13cf.ದ(6852, 54, 67));
			}
				break;

			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			{
				// The exchange is set up from the suite's Ȱ() and the size Ί. Prime, generator and
				// public value follow, each with a 2-byte length.
				DiffieHellmanExchange algo =  DiffieHellmanExchange.ట();
				algo.ᇁ(  ン.ᥝ.ᇁ.Ȱ() , Ί,  false);

				byte[] secdx = TlsSession.ሂ( algo.ದ());
				byte[] secx = algo.る.toByteArray();
				byte[] pubkey  = TlsSession.ሂ( algo.ʯ() );

				BigEndianBuffer kex = new BigEndianBuffer(secdx.length + secx.length + pubkey.length + 6);
				kex.ట(secdx.length ); kex.る(secdx);
				kex.ట ( secx.length ); kex.る( secx);
				kex.ట( pubkey.length ); kex.る( pubkey);

				byte[] keyp =  kex.る();
				BigEndianBuffer writeBuffer = ᇁ((byte) 12);
				writeBuffer.る( keyp);

				if (!ン.ᥝ.ᇁ.Љ()) {
					boolean z = ン.ᥝ.ᇁ.क़();
					String verify1;
					if (z)
						verify1 = u13cf.ದ(6906, 7, 94);
					else
						verify1 = u13cf.ದ(6913, 4, 112);

					if (ン.ʯ()) {
						String prefx = u13cf.ದ(6917, 4, 60);
						if( z && ン.ట == 1 ) {
							prefx = u13cf.ದ(6921, 6, 14);
							verify1 = u13cf.ದ(6927, 6, 16);
						}
						if( z && ン.ట == 2 ) {
							prefx = u13cf.ದ(6933, 6, 85);
							verify1 = u13cf.ದ(6939, 6, 44);
						}

						StringBuilder builder = StringBuilderHelper.ᇁ(prefx);
						String suffix;
						if (z)
							suffix = u13cf.ದ(6945, 4, 37);
						else
							suffix = u13cf.ದ(6949, 4, 88);
						writeBuffer.る( ʯ( builder.append(suffix).toString()));
					}

					byte[] verify = ᇁ(keyp, verify1);
					writeBuffer.ట(verify.length);
					writeBuffer.る(verify);
				}

				ン.Ⲱ = algo;
				ʯ(writeBuffer);
				ሂ(u13cf.ದ(6953, 55, 81));
				break;
			}

			case 11:
			case 12:
			case 15:
			{
				// This relies on ン.Ⲱ already holding a EcDiffieHellmanExchange object, and any other type makes the
				// cast throw.
				EcDiffieHellmanExchange yalgo = (EcDiffieHellmanExchange) ン.Ⲱ;

				yalgo.ⶵ();
				byte[] pubkey = yalgo.ʯ();
				BigEndianBuffer kex = new BigEndianBuffer();
				kex.ભ(3);
				// Curve type 3, the 2-byte curve id, then the point with a one-byte length.
				kex.ట( EcDiffieHellmanExchange.る( yalgo.Ί.ದ ));
				kex.ભ(pubkey.length);
				kex.る(  pubkey);

				byte[] keyp =  kex.る();
				BigEndianBuffer writeBuffer = ᇁ((byte) 12);
				writeBuffer.る( keyp  );

				if (!ン.ᥝ.ᇁ.Љ()) {
					String prefx = u13cf.ದ(7008, 7, 69);
					if( ン.ʯ()) {
						// hash and signature algorithm ids
						int hashId;
						// ン.ట, set from the client's signature list, picks hash id 4 or 5, and 2
						// otherwise. Kind 11 signs with id 3 and other kinds with 1.
						if( ン.ట == 1) {
							hashId = 4;
							prefx = u13cf.ದ(7015, 6, 8);
						}
						else if( ン.ట == 2) {
							hashId = 5;
							prefx = u13cf.ದ(7021, 6, 110);
						}
						else {
							hashId = 2;
							prefx = u13cf.ದ(7027, 4, 38);
						}
						int p = ン.ᥝ.ᇁ.ሂ == 11? 3: 1;
						writeBuffer.ભ( hashId);
						writeBuffer.ભ( p);
					}

					byte[] verify = ᇁ(keyp, prefx);
					writeBuffer.ట(verify.length);
					writeBuffer.る(verify);
				}

				ʯ(writeBuffer);
				ሂ(u13cf.ದ(7031, 70, 48));
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Sends the key exchange handshake message (type 16) and derives the session keys.
	 */
	public final void Ṑ() throws Exception {
		TlsSession session = ン;
		int keyExchange = session.Ȱ.ᇁ.ሂ;
		if (keyExchange != 1 && keyExchange != 2) {
			switch (keyExchange) {
				case 11:
				case 12:
				case 13:
				case 14:
				case 15: {
					// Our key pair is generated from the server's parameters before our public
					// value is read.
					session.Ⲱ.る();
					byte[] id = ン.Ⲱ.ʯ();
					int size = id.length;
					BigEndianBuffer buf = ᇁ((byte) 16);
					buf.ભ(size);
					buf.る(id);
					ʯ(buf);
					ሂ(u13cf.ದ(7164, 76, 113));
					byte[] hash = ン.Ⲱ.ሂ();
					る(hash);
					ᇁ(hash);
					break;
				}
				default: {
					session.Ⲱ.る();
					byte[] verify = ン.Ⲱ.ン();
					BigEndianBuffer buf = ᇁ((byte) 16);
					// an odd length means a leading byte that is not sent
					if ((verify.length & 1) != 0) {
						buf.ట(verify.length - 1);
						buf.る(verify, 1, verify.length - 1);
					} else {
						buf.ట(verify.length);
						buf.る(verify);
					}
					ʯ(buf);
					ሂ(u13cf.ದ(7240, 61, 68));
					byte[] hash2 = ン.Ⲱ.ሂ();
					る(TlsSession.ሂ(hash2));
					ᇁ(hash2);
					break;
				}
			}
		} else {
			// Only the first two of the 48 bytes are overwritten, with the version high byte
			// first; for 0x0303 they become 0x03, 0x03, and the other 46 bytes stay as CryptoFunctions.る
			// returned them.
			byte[] finished = CryptoFunctions.る(48);
			short version = ン.ᾇ;
			finished[0] = (byte) (version >> 8);
			finished[1] = (byte) (version & 0xff);
			る(finished);
			BigEndianBuffer buf = ᇁ((byte) 16);
			TlsSession s = ン;
			ParsedCertificate peer = s.ભ;
			// The encrypted secret needs a peer key of type 1, otherwise code 278 is thrown.
			if (peer.ᤐ() != 1) {
				throw new u2dcc(278, u13cf.ʯ(46, 58, 10));
			}
			byte[] finHash = CryptoFunctions.る(s.ሂ(peer), finished, false);
			int dataSize = finHash.length;
			// The 2-byte length prefix is written only when s.ᾇ() holds.
			if (s.ᾇ()) {
				buf.ట(dataSize);
			}
			buf.る(finHash, finHash.length - dataSize, dataSize);
			ʯ(buf);
			ሂ(u13cf.ದ(7101, 63, 22));
			// The plain secret is zero-filled once it has been sent and used.
			ᇁ(finished);
		}
		// Expands the master secret just set by る(byte[]) into the record keys.
		ᇁ(ン);
	}

	/**
	 * Sends the handshake message of type 15, signed over the handshake hash,
	 * when a local certificate is set.
	 */
	public final void ᒢ() throws Exception {
		if (ట == null) {
			return;
		}
		BigEndianBuffer buf = ᇁ((byte) 15);
		// The signed data is the transcript through the client key exchange just sent.
		byte[] handshakeHash = ᵏ();
		ᇁ(u13cf.ದ(7301, 36, 123), handshakeHash);
		byte[] sig;
		if (ン.ሂ()) {
			sig = ᇁ((byte[]) null, ン.ン, handshakeHash);
		} else if (ン.ン()) {
			sig = ン.ᇁ(handshakeHash, true);
		} else if (ン.ⶵ.ᤐ() == 1) {
			sig = ン.ᇁ(handshakeHash);
		} else {
			DigestEngine digest = CryptoFunctions.ʯ(u13cf.ದ(7337, 4, 18));
			sig = digest.る(handshakeHash);
		}
		ᇁ(u13cf.ದ(7341, 34, 108), sig);
		byte[] encryptedSig = ン.る(sig);
		ᇁ(u13cf.ದ(7375, 35, 40), encryptedSig);
		// Before 1.3 a two-byte id goes first, and in 1.3 the scheme chosen by ᇁ(BigEndianBuffer,
		// int).
		if (ン.ʯ()) {
			boolean keyTypeOne = (ン.ⶵ.ᤐ() == 1);
			String prefix = u13cf.ದ(7410, 4, 123);
			if (keyTypeOne && ン.ట == 1) prefix = u13cf.ದ(7414, 6, 29);
			if (keyTypeOne && ン.ట == 2) prefix = u13cf.ದ(7420, 6, 19);
			StringBuilder format = StringBuilderHelper.ᇁ(prefix);
			String suffix;
			if (keyTypeOne) {
				suffix = u13cf.ದ(7426, 4, 20);
			} else {
				suffix = u13cf.ದ(7430, 4, 8);
			}
			buf.る(ʯ(format.append(suffix).toString()));
		} else if (ン.ン()) {
			buf.ట(ン.ጊ);
		}
		buf.ట(encryptedSig.length);
		buf.る(encryptedSig);
		ʯ(buf);
	}

	/**
	 * Computes the signature data over the current handshake hash.
	 *
	 * @param session  The session state.
	 * @param messages The data passed on to the digest.
	 * @param isClient True to use the client side cipher suite.
	 * @return The computed data.
	 * @throws Exception Invalid parameter.
	 */
	public final byte[] ᇁ(TlsSession session, byte[] messages, boolean isClient) throws Exception {
		byte[] masterSecret = session.ン;
		byte[] handshakeHash = ᵏ();
		ᇁ(u13cf.ದ(7434, 12, 96), masterSecret);
		ᇁ(u13cf.ದ(7446, 19, 70), handshakeHash);
		// ン.ሂ() selects the two-digest form of ᇁ(byte[], byte[], byte[]), with messages as sender
		// data.
		if (session.ሂ()) {
			return ᇁ(messages, masterSecret, handshakeHash);
		}
		if (session.ン()) {
			// 1.3 hashes the transcript and runs the suite's ભ engine of the chosen direction over
			// it.
			byte[] sigValue = session.ᇁ(handshakeHash);
			ᇁ(u13cf.ದ(7465, 4, 111), sigValue);
			TlsCipherSuite u;
			if (isClient) {
				u = session.Ȱ.ᇁ;
			} else {
				u = session.ᥝ.ᇁ;
			}
			ᇁ(u13cf.ದ(7469, 20, 85), u.ట);
			return u.ભ.る(sigValue);
		}
		byte[] sigValue = session.ᇁ(handshakeHash);
		// The write state's suite is used, falling back to the read state when no suite is set
		// there.
		TlsCipherSuite u = session.Ȱ.ᇁ;
		if (u == null) {
			u = session.ᥝ.ᇁ;
		}
		return ʯ.ᇁ(masterSecret, messages, sigValue, u.ン);
	}

	/**
	 * Joins two keyed digests, each an outer digest over the secret and the inner digest
	 * of the hash, the optional messages and the secret.
	 */
	public final byte[] ᇁ(byte[] messages, byte[] secret, byte[] hash) throws Exception {
		DigestEngine firstDigest = CryptoFunctions.ʯ(u13cf.ದ(7489, 3, 19));
		DigestEngine secondDigest = CryptoFunctions.ʯ(u13cf.ದ(7492, 4, 74));
		BigEndianBuffer buf = new BigEndianBuffer();
		buf.る(hash);
		if (messages != null) buf.る(messages);
		buf.る(secret);
		// Each half is an outer digest over secret, one constant and the inner digest; each inner
		// digest covers hash, messages and secret with the other constant. The two results are
		// joined.
		return TlsConstants.ᇁ(ᇁ(firstDigest, secret, TlsCipherSuite.ᦅ, ᇁ(firstDigest, buf.る(), TlsCipherSuite.ӓ)),
				ᇁ(secondDigest, secret, TlsCipherSuite.Ṑ, ᇁ(secondDigest, buf.る(), TlsCipherSuite.ᅥ)));
	}

	/**
	 * Derives the master secret of the current session from the passed secret.
	 */
	public final void る(byte[] preMaster) throws Exception {
		ᇁ(u13cf.ದ(7496, 17, 127), preMaster);

		TlsSession session = ン;
		byte[] master;
		// With session.ᾇ() the seed is label, client random and server random; otherwise only the
		// two randoms. Either way the result is 48 bytes.
		if (session.ᾇ()) {
			byte[] label = TlsConstants.ᾇ;
			byte[] clientRandom = ン.ದ;
			ᇁ(u13cf.ದ(7553, 13, 37), clientRandom);
			byte[] serverRandom = ン.ᵏ;
			ᇁ(u13cf.ದ(7566, 13, 127), serverRandom);
			byte[] seed = TlsConstants.ᇁ(label, clientRandom, serverRandom);
			master = ン.ᇁ(preMaster, seed, 48);
		} else {
			byte[] clientRandom = ン.ದ;
			ᇁ(u13cf.ದ(7579, 13, 97), clientRandom);
			byte[] serverRandom = ン.ᵏ;
			ᇁ(u13cf.ದ(7592, 13, 76), serverRandom);
			byte[] seed = TlsConstants.ᇁ(clientRandom, serverRandom);
			master = ン.ᇁ(preMaster, seed, 48);
		}
		session.ン = master;

		ᇁ(u13cf.ದ(7513, 13, 68), ン.ン);
		ሂ(u13cf.ದ(7526, 27, 22));
	}

	public final byte[] ᇁ(DigestEngine hmac, byte[] key, byte[] value) throws u45a {
		// The engine is reset first, so the same object can be reused for every call.
		hmac.ᾇ();

		hmac.ሂ(key, 0, key.length);
		System.arraycopy(key, 0, key, 0, key.length);
		hmac.ᇁ(value, 0, value.length);

		return CryptoFunctions.ᇁ(hmac);
	}

	public final byte[] ᇁ(DigestEngine hmac, byte[] key, byte[] value1, byte[] value2)
		throws u45a {
		hmac.ᾇ();

		hmac.ሂ(key, 0, key.length);
		System.arraycopy(key, 0, key, 0, key.length);

		hmac.ሂ(value1, 0, value1.length);
		System.arraycopy(value1, 0, value1, 0, value1.length);

		hmac.ᇁ(value2, 0, value2.length);

		return CryptoFunctions.ᇁ(hmac);
	}

	/**
	 * Creates a new session state with a fresh random, taking over a cached session
	 * when it is still valid and resumption is allowed.
	 */
	public final TlsSession ભ() throws Exception {
		TlsSession session = new TlsSession();
		boolean extended = ᄍ;
		// Both directions get the flag from ᄍ.
		session.ᥝ.ʯ = extended;
		session.Ȱ.ʯ = extended;
		session.ᇁ = ᇁ;
		session.ሂ = 769;
		session.ⶵ = ట;

		TlsSession previous = this.ʯ;
		if (previous != null) {
			// A session that follows an earlier one (a rehandshake) takes over its id, peer
			// certificate and master secret.
			session.ʯ = previous.ʯ;
			session.ભ = previous.ભ;
			session.ン = previous.ン;
		}

		CachedTlsSession existingSession = ⶵ;
		// A cached session is reused only within 36000000 ms (10 hours) of its time, with
		// resumption on and a host that matches.
		if (existingSession != null && existingSession.ᇁ != null &&
				existingSession.ᇁ.length != 0 &&
				System.currentTimeMillis() < existingSession.ሂ + 36000000L &&
				ᤐ &&
				ⶵ.ᇁ(Ȱ)) {
			CachedTlsSession store = ⶵ;
			session.ʯ = store.ᇁ;
			session.ン = store.る;
			ሂ(u13cf.ದ(7605, 30, 94));
		}

		// four bytes of time followed by 28 random bytes
		BigEndianBuffer rndBuf = new BigEndianBuffer();
		// The random is four bytes of seconds since 1970 followed by 28 random bytes, 32 in all.
		// It becomes the client random on the client and the server random on the server.
		rndBuf.ᇁ(System.currentTimeMillis() / 1000L, 4);
		rndBuf.る(28);
		CryptoFunctions.ᇁ(rndBuf.ᇁ, rndBuf.ᾇ, 28);
		rndBuf.ᾇ += 28;
		rndBuf.る += 28;
		if (ᇁ)
			session.ದ = rndBuf.る();
		else session.ᵏ = rndBuf.る();

		return session;
	}

	/**
	 * Expands the master secret into the key block and installs the keys in the session.
	 */
	public final void ᇁ(TlsSession session) throws Exception {
		byte[] master = session.ン;
		TlsCipherSuite enc = session.ᥝ.ᇁ;
		// ン.ሂ() selects an empty label instead of the key-expansion label.
		byte[] masterLabel = session.ሂ() ? ComponentBase.ભ :
			TlsConstants.ದ;
		byte[] seed = TlsConstants.ᇁ(session.ᵏ, session.ದ);
		if (enc.ᤐ()) {
			byte[] prf = session.ᇁ(master, masterLabel, seed,
				(enc.ᵏ + 4) * 2);
			ᇁ(u13cf.ದ(7635, 9, 20), prf);

			BigEndianBuffer parser = new BigEndianBuffer(prf);

			byte[] clientKey = parser.ン(enc.ᵏ);
			byte[] serverKey = parser.ン(enc.ᵏ);
			byte[] clientIV = parser.ン(4);
			byte[] serverIV = parser.ン(4);

			session.る(clientKey, ComponentBase.ભ);
			session.ᾇ(serverKey, ComponentBase.ભ);
			session.ᇁ(clientIV, serverIV);
		} else {
			// 256 bytes are always expanded, and MAC keys, cipher keys and IVs are taken in that
			// order.
			byte[] prf = session.ᇁ(master, masterLabel, seed,
				256);
			ᇁ(u13cf.ದ(7644, 9, 65), prf);

			BigEndianBuffer parser = new BigEndianBuffer(prf);

			byte[] clientMACKey = parser.ン(enc.ン());
			ᇁ(u13cf.ದ(7653, 14, 1), clientMACKey);
			byte[] serverMACKey = parser.ン(enc.ン());
			ᇁ(u13cf.ದ(7667, 14, 46), serverMACKey);
			byte[] clientEK = parser.ン(enc.ᵏ);
			byte[] serverEK = parser.ン(enc.ᵏ);

			BigEndianBuffer ivParser;
			// For suites where Ȱ() holds, keys are expanded again from both randoms and IVs come
			// from a separate block, not from the key block.
			if (enc.Ȱ()) {
				byte[] exportSeed = TlsConstants.ᇁ(session.ದ, session.ᵏ);
				clientEK = session.ᇁ(clientEK, TlsConstants.ᵏ,
					exportSeed, enc.ʯ());
				serverEK = session.ᇁ(serverEK, TlsConstants.ભ,
					exportSeed, enc.ʯ());
				ivParser = new BigEndianBuffer(session.ᇁ(ComponentBase.ભ,
					TlsConstants.ట, exportSeed, enc.ದ() * 2));
			} else {
				ivParser = parser;
			}
			byte[] clientIV = ivParser.ン(enc.ದ());
			byte[] serverIV = ivParser.ン(enc.ದ());
			ᇁ(u13cf.ದ(7681, 21, 24), clientEK);
			ᇁ(u13cf.ದ(7702, 21, 123), serverEK);
			ᇁ(u13cf.ದ(7723, 9, 51), clientIV);
			ᇁ(u13cf.ದ(7732, 9, 42), serverIV);

			session.ሂ(clientMACKey, serverMACKey);
			session.る(clientEK, clientIV);
			session.ᾇ(serverEK, serverIV);
		}
	}

	/**
	 * Verifies the certificate chain sent by the other party.
	 *
	 * @param peerInfo The data about the other party.
	 * @param chain    The certificates sent by the other party.
	 * @return True, if the chain is accepted.
	 * @throws Exception The chain is rejected.
	 */
	public final boolean ᇁ(ParsedCertificate peerInfo, Vector chain)
		throws Exception {
		String[] warning = new String[1];
		String[] details = new String[1];

		Vector certs = new Vector();
		String chainText = "";
		for (int i = 0; i < chain.size(); i++) {
			if (chainText.length() > 0) {
				chainText = StringBuilderHelper.る(chainText, "\r\n");
			}

			byte[] base64 = StringUtil.る((byte[]) chain.get(i),
				u13cf.ದ(7741, 11, 45));

			String base64Str = StringUtil.ᇁ(base64);
			certs.add(base64Str);

			// Each certificate is added as text, and the chain text joins them with CR LF.
			chainText = chainText + (String) certs.get(i);
		}

		String certificatePath = this.ṷ;
		String certificatePassword = this.ჰ;
		int securityFlags = ᅥ;

		String ifMatchName;
		// The host name is matched only on the client and only when bit 0x80000000 is clear.
		if (ᇁ && (securityFlags & 0x80000000) == 0) {
			ifMatchName = Ȱ;
		} else {
			ifMatchName = "";
		}
		String identity;
		if (ᇁ && ン.ʯ()) {
			identity = Ṑ;
		} else {
			identity = "";
		}

		int result = CertificateUtils.ᇁ(
				peerInfo, certs, certificatePath, certificatePassword,
				securityFlags, ifMatchName, identity, warning, details,
				ㄌ);

		if (ㄌ && result == 0) {
			ሂ(u13cf.ದ(7752, 13, 105));
		}

		if (!StringUtil.ట(warning[0]))
			ᇁ(280, warning[0]);
		// Result 280 always throws, before any listener is asked.
		if (result == 280) {
			ሂ(details[0]);
			throw new u2dcc(280, details[0]);
		}

		String side;
		if (ᇁ)
			side = u13cf.ದ(7765, 6, 86);
		else side = u13cf.ದ(7771, 6, 96);

		if (result != 0) {
			String errorMessage = u13cf.ದ(7777, 16, 19) +
				side +
				u13cf.ದ(7793, 14, 94) +
				StringUtil.ᇁ(result, 4, true) + " " +
				details[0];

			ሂ(errorMessage);
			ᇁ(280, errorMessage);
		}

		boolean accepted;
		byte[] encodedChain = StringUtil.ᇁ(chainText);
		String message = details[0];
		// The listener may override the result through accept[0]; without a listener only result 0
		// passes.
		if (ᇁ) {
			if (₱ != null) {
				boolean[] accept = new boolean[1];
				accept[0] = (result == 0);

				if (result != 0)
					message = StringBuilderHelper.ᇁ("[")
						.append(Integer.toHexString(result))
						.append("] ")
						.append(message).toString();

				₱.fireSSLServerAuthentication(
						encodedChain, peerInfo.ᅥ(), peerInfo.ⶵ(), message,
						accept);

				accepted = accept[0];
			} else {
				accepted = (result == 0);
			}
		} else {
			if (ὄ != null) {
				boolean[] accept = new boolean[1];
				accept[0] = (result == 0);

				if (result != 0)
					message = StringBuilderHelper.ᇁ("[")
						.append(StringUtil.ᾇ(result))
						.append("] ")
						.append(message).toString();

				ὄ.ᇁ("", encodedChain,
						peerInfo.ᅥ(), peerInfo.ⶵ(), message, accept);

				accepted = accept[0];
			} else {
				accepted = (result == 0);
			}
		}

		if (accepted) {
			return accepted;
		}

		// A rejected chain sends alert 2,46 and throws.
		ᇁ(2, 46);
		ሂ(side + u13cf.ದ(7807, 54, 90));
		throw new u2dcc(
			280,
			StringBuilderHelper.ᇁ(side)
			.append(u13cf.ದ(7861, 51, 20)).toString());
	}

	/**
	 * Computes the MAC of a record.
	 */
	public final byte[] ᇁ(TlsCipherState secrets, byte[] content,
						  int offset,
						  int contentLength, long seqNumber, byte contentType)
		throws u45a {
		// With ʯ.ᾇ(), the MAC input is sequence (8), type, version (2) and length (2) before the
		// content: a 100-byte content gives 113 bytes.
		if (ʯ.ᾇ()) {
			BigEndianBuffer buf = new BigEndianBuffer(contentLength + 13);
			buf.ᇁ(seqNumber, 8);
			buf.ᇁ(contentType);
			buf.ᇁ(ʯ.ሂ);
			buf.ᇁ((long) contentLength, 2);
			buf.る(content, offset, contentLength);

			return secrets.ᇁ.ᇁ(buf.る());
		}
		TlsCipherSuite u = secrets.ᇁ;
		// Otherwise an inner digest over secret, padding label, sequence, type, length and content
		// is wrapped by an outer digest over secret, second label and inner digest.
		byte[] uSecret = u.ભ();
		byte[] uLabel = u.ᾇ == 1 ? TlsCipherSuite.ӓ :
			TlsCipherSuite.ᅥ;

		BigEndianBuffer buf = new BigEndianBuffer(uSecret.length + 8 + 1 + 2 +
			contentLength + uLabel.length);
		buf.る(uSecret);
		buf.る(uLabel);
		buf.ᇁ(seqNumber, 8);
		buf.ᇁ(contentType);
		buf.ᇁ((long) contentLength, 2);
		buf.る(content, offset, contentLength);

		String algName = u.ట();
		byte[] mac = る(algName, buf.る());
		byte[] mac1Label = u.ᾇ == 1 ?
			TlsCipherSuite.ᦅ : TlsCipherSuite.Ṑ;
		return る(algName, TlsConstants.ᇁ(uSecret, mac1Label, mac));
	}

	/**
	 * Checks the verify data read from the substream against the expected one.
	 */
	public final void ᇁ(byte[] label, BigEndianBuffer substream, String macAlgorithm,
						boolean fromClient)
		throws Exception {
		TlsSession session = ン;
		// The digest covers client random, server random and the signed parameters.
		byte[] transcriptMac = TlsConstants.ᇁ(session.ದ,
			session.ᵏ, label);
		byte[] expectedVerifyMac = ᇁ(macAlgorithm).る(transcriptMac);
		// The 2-byte-length signature is read from the current position.
		byte[] verifyMac = substream.ン(substream.ン());
		TlsSession current = ン;
		if (current.ᇁ(current.ભ, expectedVerifyMac, verifyMac,
			macAlgorithm, fromClient)) {
			return;
		}
		// On a mismatch, ᇁ(2, 40) is sent before the exception is thrown.
		ᇁ(2, 40);
		throw new u2dcc(
			276, u13cf.ದ(7912, 39, 28));
	}

	public final byte[] ᇁ(byte[] label, String algName)
		throws Exception {
		TlsSession session = ン;
		byte[] transcriptMac = TlsConstants.ᇁ(session.ದ,
			session.ᵏ, label);
		byte[] mac = ᇁ(algName).る(transcriptMac);
		// The digest is signed with ン.る, the same call that ᒢ() uses for its signature.
		return ン.る(mac);
	}

	public final byte[] ᥝ() {
		return CryptoFunctions.る(32);
	}

	public final void ᇁ(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = 0x0;
		}
	}

	/**
	 * Returns the latest enabled protocol version.
	 *
	 * @return The TLS version.
	 */
	public final short ʯ() {
		// Returns the newest enabled version; 1.3 maps to 0x0303 because that is the hello version
		// field.
		if (ᤐ() || Љ()) return 0x0303;
		else if (ⶵ()) return 0x0302;
		else if (Ⲱ()) return 0x0301;
		else if (ట()) return 0x0300;
		else throw new u2dcc(278,
			u13cf.ದ(7951, 38, 126));
	}

	/**
	 * Returns the earliest enabled protocol version.
	 *
	 * @return The TLS version.
	 */
	public final short ン() {
		// Returns the oldest enabled version, with code 278 when none is enabled.
		if (ట()) return 0x0300;
		else if (Ⲱ()) return 0x0301;
		else if (ⶵ()) return 0x0302;
		else if (ᤐ() || Љ()) return 0x0303;
		else throw new u2dcc(278,
			u13cf.ದ(7989, 38, 37));
	}

	public final String ᇁ(short version) {
		switch (version) {
			case 0x0300:
				return u13cf.ದ(8027, 6, 111);
			case 0x0301:
				return u13cf.ದ(8033, 6, 84);
			case 0x0302:
				return u13cf.ದ(8039, 6, 96);
			case 0x0303:
				return u13cf.ದ(8045, 6, 44);
			case 0x0304:
				return u13cf.ದ(8051, 6, 76);
			default:
				return u13cf.ದ(8057, 23, 86);
		}
	}

	/**
	 * Negotiates the version used by the session.
	 *
	 * @param clientVersion The version offered by the client.
	 * @return The negotiated version.
	 * @throws Exception An invalid or disabled protocol.
	 */
	public final short る(short clientVersion) throws Exception {
		if (clientVersion < 0x0300) {
			throw new u2dcc(278,
				u13cf.ದ(8080, 21, 93));
		}

		// Offers above 0x0303 are capped, then lowered one step at a time past each disabled
		// version. Offer 0x0303 with only 1.0 and 1.1 on gives 0x0302.
		if (clientVersion > 0x0303)
			clientVersion = 0x0303;

		if (clientVersion > 0x0302 && !(ᤐ() || Љ())) {
			clientVersion = 0x0302;
		}

		if (clientVersion > 0x0301 && !(ⶵ() ||
			(ᤐ() || Љ()))) {
			clientVersion = 0x0301;
		}

		if (clientVersion > 0x0300 && !(Ⲱ() ||
				(ⶵ() || (ᤐ() || Љ())))) {
			clientVersion = 0x0300;
		}

		// Reaching 0x0300 with it disabled, or ending below the oldest enabled version, sends
		// alert 2,40 and throws.
		if (clientVersion == 0x0300 && !ట()) {
			ᇁ(2, 40);
			throw new u2dcc(276,
				u13cf.ದ(8101, 80, 101));
		}

		if (clientVersion < ン()) {
			ᇁ(2, 40);
			throw new u2dcc(
				276,
				u13cf.ದ(8181, 13, 0) +
					ᇁ(clientVersion) +
					u13cf.ದ(8194, 46, 107) + ᇁ(ン()));
		}

		return clientVersion;
	}

	/*
	 * Members the pieces call that none of them defined.
	 */

	/** Default signature algorithms before 1.3, 1.3 signature schemes, curves before 1.3, 1.3 groups, and the
	 * groups given a key share in the first hello. */
	public static final String ㄔ = "SHA256withRSA,SHA384withRSA,SHA1withRSA,SHA256withECDSA,SHA384withECDSA,SHA1withECDSA",
		ὖ = "rsa_pss_rsae_sha256,rsa_pss_rsae_sha384,ecdsa_secp256r1_sha256,ecdsa_secp384r1_sha384,rsa_pkcs1_sha256",
		ፅ = "secp256r1,secp384r1,secp521r1", ᚒ = "secp256r1,secp384r1,secp521r1,ffdhe2048", ể = "secp256r1";
	/**
	 * Index plus one is the hash id that ʯ(String) writes: MD5 becomes 1 and SHA256 becomes 4.
	 */
	static final String[] HASH_NAMES = {"MD5", "SHA1", "SHA224", "SHA256", "SHA384", "SHA512"};

	/** Versions enabled in the mask ᥝ, two bits each as in PlatformTlsSocket: SSL 3.0, TLS 1.0, 1.1, 1.2, 1.3. */
	public final boolean ట() {
		// Each switch tests two bits of ᥝ: 12 for bits 2 and 3, up to 3072 for bits 10 and 11.
		return (ᥝ & 12) != 0;
	}

	public final boolean Ⲱ() {
		return (ᥝ & 48) != 0;
	}

	public final boolean ⶵ() {
		return (ᥝ & 192) != 0;
	}

	public final boolean ᤐ() {
		return (ᥝ & 768) != 0;
	}

	public final boolean Љ() {
		return (ᥝ & 3072) != 0;
	}

	/** Is a renegotiation asked for by the server allowed? Only with renegotiation_info and before 1.3. */
	public final boolean ሂ() {
		return ᦅ && !ℽ;
	}

	/** Name of a version. */
	public final String ᇁ(int version) {
		return ᇁ((short) version);
	}

	/** Names of cipher suites. */
	public final String ᇁ(int[] suites) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < suites.length; i++) {
			text.append(i > 0 ? ", " : "").append(TlsCipherSuite.ሂ(suites[i]));
		}
		return text.toString();
	}

	/** Is a group an elliptic curve (not a finite-field group)? */
	public final boolean る(int group) {
		// Group ids below 256 count as curves.
		return group < 256;
	}

	/** Digest of data by hash name. */
	public final byte[] る(String hash, byte[] data) throws u45a {
		return ᇁ(hash).る(data);
	}

	/** The 1.3 record nonce: the IV with the sequence number xored into its end. */
	public final byte[] ᇁ(byte[] iv, long sequence) {
		// Works on a copy, so the IV itself is not changed. Sequence 1 flips only the last bit of
		// the last byte.
		byte[] nonce = iv.clone();
		for (int i = 0; i < 8; i++) {
			nonce[nonce.length - 1 - i] ^= (byte) (sequence >> (8 * i));
		}
		return nonce;
	}

	/** Signature algorithms named hash "with" signature (SHA256withRSA), comma separated, as 2-byte ids. */
	public final byte[] ʯ(String names) {
		BigEndianBuffer ids = new BigEndianBuffer();
		String[] list = StringUtil.ᇁ(names, ",", true, false);
		for (int i = 0; i < list.length; i++) {
			// "SHA256withRSA" becomes hash index 3 and signature 1, written as 4,1. A name without
			// WITH, or with an unknown hash or signature, adds nothing.
			String name = list[i].toUpperCase().replace("-", "");
			int with = name.indexOf("WITH");
			int hash = with < 0 ? -1 : java.util.Arrays.asList(HASH_NAMES).indexOf(name.substring(0, with));
			String sig = name.substring(with + 4);
			int sigId = sig.equals("RSA") ? 1 : sig.equals("DSA") ? 2 : sig.equals("ECDSA") ? 3 : 0;
			if (hash >= 0 && sigId > 0) {
				ids.ભ(hash + 1);
				ids.ભ(sigId);
			}
		}
		return ids.る();
	}

	/** The 1.3 signature schemes of the list that the certificate's key can make. */
	public final Vector ᇁ(ParsedCertificate cert, String schemes) {
		Vector fit = new Vector();
		String[] list = StringUtil.ᇁ(schemes, ",", true, false);
		// With no certificate the list is empty. A scheme fits when "rsa" in its name matches a
		// key type of 1.
		for (int i = 0; cert != null && i < list.length; i++) {
			int id = TlsConstants.る(list[i]);
			if (id != 0 && list[i].toLowerCase().contains("rsa") == (cert.ᤐ() == 1)) {
				fit.add(Integer.valueOf(id));
			}
		}
		return fit;
	}

	static int readInt(BigEndianBuffer b, int size) {
		int value = 0;
		for (int i = 0; i < size; i++) {
			// Big-endian: bytes 0x01, 0x02 with size 2 give 258.
			value = value << 8 | b.ᾇ() & 0xFF;
		}
		return value;
	}

	/** Reads entries (type, length, data) behind a lenSize-byte block length; returns the bytes read. */
	public final int ᇁ(BigEndianBuffer b, int lenSize, int typeSize, int dataLenSize, Vector types, Vector data) {
		int length = readInt(b, lenSize);
		int start = b.ᾇ;
		while (b.ᾇ - start < length) {
			types.add(Integer.valueOf(readInt(b, typeSize)));
			data.add(b.ン(readInt(b, dataLenSize)));
		}
		// Returns the length field plus everything read: an 8-byte block behind a 2-byte length
		// returns 10.
		return lenSize + b.ᾇ - start;
	}

	/** Reads itemSize-byte values behind a lenSize-byte list length; returns the bytes read. */
	public final int ᇁ(BigEndianBuffer b, int lenSize, int itemSize, Vector items) {
		int length = readInt(b, lenSize);
		for (int i = 0; i < length / itemSize; i++) {
			items.add(Integer.valueOf(readInt(b, itemSize)));
		}
		// Leftover bytes that do not fill a whole item are skipped: length 5 with itemSize 2 gives
		// 2 items, skips 1 and returns 7.
		b.ᵏ(length % itemSize);
		return lenSize + length;
	}

	/** Derives the 1.3 application keys and IVs from the master secret and the transcript through the server's
	 * Finished (the flag is not needed: both directions are derived). */
	public final void ᇁ(boolean unused) throws Exception {
		TlsCipherSuite suite = ン.ᥝ.ᇁ;
		byte[] hash = ン.ᇁ(ᵏ.る());
		byte[] client = TlsCipherSuite.ᇁ(suite.ᾇ, ン.ン, TlsConstants.b("c ap traffic"), hash, TlsConstants.ӣ);
		byte[] server = TlsCipherSuite.ᇁ(suite.ᾇ, ン.ン, TlsConstants.b("s ap traffic"), hash, TlsConstants.ӣ);
		ン.ᒢ = TlsCipherSuite.ᇁ(suite.ᾇ, client, TlsConstants.b("key"), ComponentBase.ભ, suite.ᵏ, TlsConstants.ӣ);
		ン.ӓ = TlsCipherSuite.ᇁ(suite.ᾇ, client, TlsConstants.b("iv"), ComponentBase.ભ, suite.ದ(), TlsConstants.ӣ);
		ン.ᅥ = TlsCipherSuite.ᇁ(suite.ᾇ, server, TlsConstants.b("key"), ComponentBase.ભ, suite.ᵏ, TlsConstants.ӣ);
		ン.ᦅ = TlsCipherSuite.ᇁ(suite.ᾇ, server, TlsConstants.b("iv"), ComponentBase.ભ, suite.ದ(), TlsConstants.ӣ);
	}

	/** QUIC hook at Finished: the handshake flight ends, so whatever was gathered goes out now. */
	public final void ದ() throws Exception {
		if (क़ != null) {
			る();
		}
	}

	/** Server side: answers a client hello (up to TLS 1.2) with the server's first flight. */
	public final void ሂ(BigEndianBuffer msg) throws Exception {
		short offeredVersion = msg.ン();
		// The offered version is clamped by る(short), which throws when no enabled version is
		// left.
		short version = る(offeredVersion);
		ン = ભ();
		ン.ᾇ = offeredVersion;
		ン.ሂ = version;
		ン.ದ = msg.ン(32);
		byte[] sessionId = msg.ン(msg.ᾇ() & 0xFF);
		Vector offered = new Vector();
		ᇁ(msg, 2, 2, offered);
		msg.ン(msg.ᾇ() & 0xFF);
		Vector types = new Vector();
		Vector data = new Vector();
		if (msg.ሂ() > 0) {
			ᇁ(msg, 2, 2, 2, types, data);
		}
		Vector groups = new Vector();
		ጊ = "";
		for (int i = 0; i < types.size(); i++) {
			int type = ((Integer) types.get(i)).intValue();
			BigEndianBuffer ext = new BigEndianBuffer((byte[]) data.get(i));
			if (type == 10) {
				ᇁ(ext, 2, 2, groups);
			} else if (type == 13) {
				Vector algorithms = new Vector();
				ᇁ(ext, 2, 2, algorithms);
				// Listing id 0x0401 or 0x0403 sets ン.ట to 1, which ޝ() turns into hash id 4;
				// otherwise 0.
				ン.ట = algorithms.contains(Integer.valueOf(0x0401)) || algorithms.contains(Integer.valueOf(0x0403)) ? 1 : 0;
			} else if (type == 16) {
				// the first protocol offered that is in our list
				for (ext.ン(); ext.ሂ() > 0 && ጊ.length() == 0; ) {
					String name = StringUtil.ᇁ(ext.ン(ext.ᾇ() & 0xFF));
					ጊ = ("," + ޝ + ",").contains("," + name + ",") ? name : "";
				}
			}
		}
		int group = 0;
		String[] curves = StringUtil.ᇁ(ᤌ, ",", true, false);
		for (int i = 0; group == 0 && i < curves.length; i++) {
			int candidate = TlsConstants.ᇁ(curves[i]);
			// The first curve of ᤌ that the client listed wins; a client without a group list gets
			// the first curve.
			group = groups.isEmpty() || groups.contains(Integer.valueOf(candidate)) ? candidate : 0;
		}
		// the first of our suites that the client offers and that our certificate and curves can serve
		int suite = 0;
		int[] ours = TlsCipherSuite.ᇁ(ष, version, ぞ, ᥝ, ComponentBase.ष);
		for (int i = 0; suite == 0 && i < ours.length; i++) {
			TlsCipherSuite candidate = new TlsCipherSuite(ours[i]);
			// A suite needs to be offered, to have a kind below 11 or a group, and to be either
			// unauthenticated (Љ()) or match our certificate's key type.
			if (offered.contains(Integer.valueOf(ours[i])) && (candidate.ሂ < 11 || group != 0)
				&& (candidate.Љ() || ట != null && candidate.क़() == (ట.ᤐ() == 1))) {
				suite = ours[i];
			}
		}
		if (suite == 0) {
			る(40, "no cipher suite in common");
		}
		// Resumption needs a cache hit on the client's session id and ᤐ; otherwise a fresh 32-byte
		// id is sent.
		boolean resume = ⶵ != null && sessionId.length > 0 && ⶵ.ᇁ(sessionId) && ᤐ;
		ン.ʯ = resume ? sessionId : ᥝ();
		if (resume) {
			ン.ン = ⶵ.る;
		}
		ン.ᥝ.ᇁ(suite);
		ン.Ȱ.ᇁ(suite);
		ン.ᵏ();
		if (ン.ᥝ.ᇁ.ሂ >= 11) {
			ン.Ⲱ = DiffieHellmanExchange.ભ();
			((EcDiffieHellmanExchange) ン.Ⲱ).ᇁ(group, false);
		}
		// Opens the flight buffer; the finally block flushes everything below as one write.
		ᇁ();
		try {
			BigEndianBuffer hello = ᇁ((byte) 2);
			hello.ᇁ(version);
			hello.る(ン.ᵏ);
			hello.ભ(ン.ʯ.length);
			hello.る(ン.ʯ);
			hello.ట(suite);
			hello.ભ(0);
			BigEndianBuffer extensions = new BigEndianBuffer();
			// renegotiation_info, asked for by the extension or by the signalling suite 0x00FF
			if (types.contains(Integer.valueOf(65281)) || offered.contains(Integer.valueOf(255))) {
				ᇁ(extensions, 65281, ComponentBase.ભ, 1);
			}
			if (ጊ.length() > 0) {
				byte[] name = StringUtil.ᇁ(ጊ);
				ᇁ(extensions, 16, TlsConstants.ᇁ(new byte[] {(byte) name.length}, name), 2);
			}
			if (extensions.る > 0) {
				hello.ట(extensions.る);
				hello.る(extensions.る());
			}
			ʯ(hello);
			Ⲱ = resume;
			// A resumed session goes straight to change-cipher and Finished, and state 8 waits for
			// the client's.
			if (resume) {
				ᇁ(ン);
				ӓ();
				る(ン);
				ದ = 8;
				return;
			}
			// Unauthenticated suites send no certificate.
			if (!ン.ᥝ.ᇁ.Љ()) {
				क़();
			}
			ޝ();
			if (ભ) {
				ष();
			}
			// An empty message of type 14 ends the flight.
			ʯ(ᇁ((byte) 14));
			// With a client certificate required, state 3 waits for it; otherwise state 8 waits
			// for the client key exchange.
			ದ = ભ ? 3 : 8;
		} finally {
			る();
		}
	}
}
