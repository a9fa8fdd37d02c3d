package nts;
import java.util.Vector;

public class u30b7 implements u210e {
    public boolean ᇁ = true;
    public Object る = new Object();
    public Object ሂ = new Object();
    public byte[] ᾇ = null;
    public u1da3 ʯ = null;
    public u1da3 ン = null;
    public u1052 ᵏ = null;
    public boolean ભ = false;
    public u2c9f ట = null;
    public u80c ⶵ = null;
    public boolean ᤐ = true;
    public boolean Љ = false;
    public boolean Ⲱ = false;
    public int ᥝ = 65535;
    public String Ȱ = null;
    public byte[] ᒢ = null;
    public byte[] ӓ = null;
    public int ᅥ = 0;
    public String Ṑ = u30b7.ㄔ;
    public boolean ᄍ = true;
    public boolean ㄌ = false;
    public String ṷ = "";
    public String ჰ = "";
    public u1649 ₱ = null;
    public u212d ὄ = null;

    /**
     * Sends the key exchange handshake message (type 16) and derives the session keys.
     */
    public final void Ṑ() throws Exception {
        u1da3 session = ン;
        int keyExchange = session.Ȱ.ᇁ.ሂ;
        // Key exchange types 1 and 2 take the else branch, 11 to 15 send an identifier, and every
        // other value sends the verify data.
        if (keyExchange != 1 && keyExchange != 2) {
            switch (keyExchange) {
                case 11:
                case 12:
                case 13:
                case 14:
                case 15: {
                    session.Ⲱ.る();
                    byte[] id = ン.Ⲱ.ʯ();
                    int size = id.length;
                    u1052 buf = ᇁ((byte) 16);
                    buf.ભ(size);
                    buf.る(id);
                    ʯ(buf);
                    ሂ(u13cf.ದ(7164, 76, 113));
                    byte[] hash = ン.Ⲱ.ሂ();
                    る(hash);
                    // The hash is zeroed after the master secret is derived from it, so it must
                    // not be read again after this call.
                    ᇁ(hash);
                    break;
                }
                default: {
                    session.Ⲱ.る();
                    byte[] verify = ン.Ⲱ.ン();
                    u1052 buf = ᇁ((byte) 16);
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
                    る(u1da3.ሂ(hash2));
                    ᇁ(hash2);
                    break;
                }
            }
        } else {
            // Only the first two of the 48 bytes are overwritten, with the version high byte
            // first; for 0x0303 they become 0x03, 0x03, and the other 46 bytes stay as u10b6.る
            // returned them.
            byte[] finished = u10b6.る(48);
            short version = ン.ᾇ;
            finished[0] = (byte) (version >> 8);
            finished[1] = (byte) (version & 0xff);
            // The master secret is derived from these 48 bytes before they are sent, so the ᇁ(ン)
            // call at the end of the method can expand it.
            る(finished);
            u1052 buf = ᇁ((byte) 16);
            u1da3 s = ン;
            u2c9f peer = s.ભ;
            // Any value of peer.ᤐ() other than 1 aborts with 278 before anything is written to the
            // buffer.
            if (peer.ᤐ() != 1) {
                throw new u2dcc(278, u13cf.ʯ(46, 58, 10));
            }
            byte[] finHash = u10b6.る(s.ሂ(peer), finished, false);
            int dataSize = finHash.length;
            // The length prefix is written only when s.ᾇ() holds; otherwise the raw bytes follow
            // the message header directly.
            if (s.ᾇ()) {
                buf.ట(dataSize);
            }
            // The offset is always 0 here because dataSize equals finHash.length, so the whole
            // array is written.
            buf.る(finHash, finHash.length - dataSize, dataSize);
            ʯ(buf);
            ሂ(u13cf.ದ(7101, 63, 22));
            // The bytes are zeroed in place only after the message has been sent.
            ᇁ(finished);
        }
        // This runs after every branch and reads session.ン, so it has to stay after the call to る
        // in each branch.
        ᇁ(ン);
    }

    /**
     * Sends the handshake message of type 15, signed over the handshake hash,
     * when a local certificate is set.
     */
    public final void ᒢ() throws Exception {
        // Nothing is sent when no local certificate is set.
        if (ట == null) {
            return;
        }
        u1052 buf = ᇁ((byte) 15);
        byte[] handshakeHash = ᵏ();
        ᇁ(u13cf.ದ(7301, 36, 123), handshakeHash);
        byte[] sig;
        // The first matching session mode picks the signature; a plain digest of the hash is only
        // the last fallback.
        if (ン.ሂ()) {
            sig = ᇁ((byte[]) null, ン.ン, handshakeHash);
        } else if (ン.ン()) {
            sig = ン.ᇁ(handshakeHash, true);
        } else if (ン.ⶵ.ᤐ() == 1) {
            sig = ン.ᇁ(handshakeHash);
        } else {
            u2097 digest = u10b6.ʯ(u13cf.ದ(7337, 4, 18));
            sig = digest.る(handshakeHash);
        }
        ᇁ(u13cf.ದ(7341, 34, 108), sig);
        byte[] encryptedSig = ン.る(sig);
        ᇁ(u13cf.ದ(7375, 35, 40), encryptedSig);
        if (ン.ʯ()) {
            boolean keyTypeOne = (ン.ⶵ.ᤐ() == 1);
            String prefix = u13cf.ದ(7410, 4, 123);
            if (keyTypeOne && ン.ట == 1) prefix = u13cf.ದ(7414, 6, 29);
            if (keyTypeOne && ン.ట == 2) prefix = u13cf.ದ(7420, 6, 19);
            StringBuilder format = u11c1.ᇁ(prefix);
            String suffix;
            if (keyTypeOne) {
                suffix = u13cf.ದ(7426, 4, 20);
            } else {
                suffix = u13cf.ದ(7430, 4, 8);
            }
            // Only the first two modes write a field between the header and the signature length.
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
    public final byte[] ᇁ(u1da3 session, byte[] messages, boolean isClient) throws Exception {
        byte[] masterSecret = session.ン;
        byte[] handshakeHash = ᵏ();
        ᇁ(u13cf.ದ(7434, 12, 96), masterSecret);
        ᇁ(u13cf.ದ(7446, 19, 70), handshakeHash);
        // Each session mode returns from its own branch.
        if (session.ሂ()) {
            return ᇁ(messages, masterSecret, handshakeHash);
        }
        if (session.ン()) {
            byte[] sigValue = session.ᇁ(handshakeHash);
            ᇁ(u13cf.ದ(7465, 4, 111), sigValue);
            u1421 u;
            if (isClient) {
                u = session.Ȱ.ᇁ;
            } else {
                u = session.ᥝ.ᇁ;
            }
            ᇁ(u13cf.ದ(7469, 20, 85), u.ట);
            return u.ભ.る(sigValue);
        }
        byte[] sigValue = session.ᇁ(handshakeHash);
        u1421 u = session.Ȱ.ᇁ;
        if (u == null) {
            // Falls back to the ᥝ side when the Ȱ side has nothing set.
            u = session.ᥝ.ᇁ;
        }
        return ʯ.ᇁ(masterSecret, messages, sigValue, u.ン);
    }

    /**
     * Joins two keyed digests, each an outer digest over the secret and the inner digest
     * of the hash, the optional messages and the secret.
     */
    public final byte[] ᇁ(byte[] messages, byte[] secret, byte[] hash) throws Exception {
        u2097 firstDigest = u10b6.ʯ(u13cf.ದ(7489, 3, 19));
        u2097 secondDigest = u10b6.ʯ(u13cf.ದ(7492, 4, 74));
        u1052 buf = new u1052();
        buf.る(hash);
        // A null messages array is skipped, so only the hash and the secret are digested.
        if (messages != null) buf.る(messages);
        buf.る(secret);
        return u2c3a.ᇁ(ᇁ(firstDigest, secret, u1421.ᦅ, ᇁ(firstDigest, buf.る(), u1421.ӓ)),
                ᇁ(secondDigest, secret, u1421.Ṑ, ᇁ(secondDigest, buf.る(), u1421.ᅥ)));
    }

    /**
     * Derives the master secret of the current session from the passed secret.
     */
    public final void る(byte[] preMaster) throws Exception {
        ᇁ(u13cf.ದ(7496, 17, 127), preMaster);

        u1da3 session = ン;
        byte[] master;
        // Both branches produce a 48-byte master secret. Only the ᾇ() form puts a label before the
        // client random and the server random in the seed.
        if (session.ᾇ()) {
            byte[] label = u2c3a.ᾇ;
            byte[] clientRandom = ン.ದ;
            ᇁ(u13cf.ದ(7553, 13, 37), clientRandom);
            byte[] serverRandom = ン.ᵏ;
            ᇁ(u13cf.ದ(7566, 13, 127), serverRandom);
            byte[] seed = u2c3a.ᇁ(label, clientRandom, serverRandom);
            master = ン.ᇁ(preMaster, seed, 48);
        } else {
            byte[] clientRandom = ン.ದ;
            ᇁ(u13cf.ದ(7579, 13, 97), clientRandom);
            byte[] serverRandom = ン.ᵏ;
            ᇁ(u13cf.ದ(7592, 13, 76), serverRandom);
            byte[] seed = u2c3a.ᇁ(clientRandom, serverRandom);
            master = ン.ᇁ(preMaster, seed, 48);
        }
        session.ン = master;

        ᇁ(u13cf.ದ(7513, 13, 68), ン.ン);
        ሂ(u13cf.ದ(7526, 27, 22));
    }

    public final byte[] ᇁ(u2097 hmac, byte[] key, byte[] value) throws u45a {
        hmac.ᾇ();

        hmac.ሂ(key, 0, key.length);
        System.arraycopy(key, 0, key, 0, key.length);
        hmac.ᇁ(value, 0, value.length);

        return u10b6.ᇁ(hmac);
    }

    public final byte[] ᇁ(u2097 hmac, byte[] key, byte[] value1, byte[] value2)
        throws u45a {
        hmac.ᾇ();

        hmac.ሂ(key, 0, key.length);
        System.arraycopy(key, 0, key, 0, key.length);

        hmac.ሂ(value1, 0, value1.length);
        System.arraycopy(value1, 0, value1, 0, value1.length);

        hmac.ᇁ(value2, 0, value2.length);

        return u10b6.ᇁ(hmac);
    }

    /**
     * Creates a new session state with a fresh random, taking over a cached session
     * when it is still valid and resumption is allowed.
     */
    public final u1da3 ભ() throws Exception {
        u1da3 session = new u1da3();
        boolean extended = ᄍ;
        session.ᥝ.ʯ = extended;
        session.Ȱ.ʯ = extended;
        session.ᇁ = ᇁ;
        // 769 is 0x0301, one of the versions that ʯ() can return.
        session.ሂ = 769;
        session.ⶵ = ట;

        u1da3 previous = this.ʯ;
        // A cached session that is accepted below overrides ʯ and ン copied here, but keeps ભ.
        if (previous != null) {
            session.ʯ = previous.ʯ;
            session.ભ = previous.ભ;
            session.ン = previous.ン;
        }

        u80c existingSession = ⶵ;
        // A cached session is reused only when its identifier is non-empty, it is less than
        // 36,000,000 ms (10 hours) old, ᤐ allows it, and ⶵ.ᇁ(Ȱ) accepts the name.
        if (existingSession != null && existingSession.ᇁ != null &&
                existingSession.ᇁ.length != 0 &&
                System.currentTimeMillis() < existingSession.ሂ + 36000000L &&
                ᤐ &&
                ⶵ.ᇁ(Ȱ)) {
            u80c store = ⶵ;
            session.ʯ = store.ᇁ;
            session.ン = store.る;
            ሂ(u13cf.ದ(7605, 30, 94));
        }

        // four bytes of time followed by 28 random bytes
        u1052 rndBuf = new u1052();
        rndBuf.ᇁ(System.currentTimeMillis() / 1000L, 4);
        rndBuf.る(28);
        u10b6.ᇁ(rndBuf.ᇁ, rndBuf.ᾇ, 28);
        // The 28 bytes are written straight into the backing array, so both positions are moved by
        // hand. Without this, the random bytes are overwritten or lost; the result is 32 bytes.
        rndBuf.ᾇ += 28;
        rndBuf.る += 28;
        // Only the field for the local side is set; the other random stays unset.
        if (ᇁ)
            session.ದ = rndBuf.る();
        else session.ᵏ = rndBuf.る();

        return session;
    }

    /**
     * Expands the master secret into the key block and installs the keys in the session.
     */
    public final void ᇁ(u1da3 session) throws Exception {
        byte[] master = session.ン;
        u1421 enc = session.ᥝ.ᇁ;
        byte[] masterLabel = session.ሂ() ? u133b.ભ :
            u2c3a.ದ;
        // The seed here is the server random followed by the client random, the reverse of the
        // order used for the master secret.
        byte[] seed = u2c3a.ᇁ(session.ᵏ, session.ದ);
        if (enc.ᤐ()) {
            // The key block holds two keys and two 4-byte IVs. With a key size of 16 it is (16 +
            // 4) * 2 = 40 bytes, read in the order client key, server key, client IV, server IV.
            byte[] prf = session.ᇁ(master, masterLabel, seed,
                (enc.ᵏ + 4) * 2);
            ᇁ(u13cf.ದ(7635, 9, 20), prf);

            u1052 parser = new u1052(prf);

            byte[] clientKey = parser.ン(enc.ᵏ);
            byte[] serverKey = parser.ン(enc.ᵏ);
            byte[] clientIV = parser.ン(4);
            byte[] serverIV = parser.ン(4);

            session.る(clientKey, u133b.ભ);
            session.ᾇ(serverKey, u133b.ભ);
            session.ᇁ(clientIV, serverIV);
        } else {
            // A fixed 256 bytes must cover two MAC keys, two keys and, outside the export case,
            // two IVs.
            byte[] prf = session.ᇁ(master, masterLabel, seed,
                256);
            ᇁ(u13cf.ದ(7644, 9, 65), prf);

            u1052 parser = new u1052(prf);

            byte[] clientMACKey = parser.ン(enc.ン());
            ᇁ(u13cf.ದ(7653, 14, 1), clientMACKey);
            byte[] serverMACKey = parser.ン(enc.ン());
            ᇁ(u13cf.ದ(7667, 14, 46), serverMACKey);
            byte[] clientEK = parser.ン(enc.ᵏ);
            byte[] serverEK = parser.ン(enc.ᵏ);

            u1052 ivParser;
            // In the export case the keys are derived again with the client random first, and the
            // IVs come from a separate output of enc.ದ() * 2 bytes instead of the key block.
            if (enc.Ȱ()) {
                byte[] exportSeed = u2c3a.ᇁ(session.ದ, session.ᵏ);
                clientEK = session.ᇁ(clientEK, u2c3a.ᵏ,
                    exportSeed, enc.ʯ());
                serverEK = session.ᇁ(serverEK, u2c3a.ભ,
                    exportSeed, enc.ʯ());
                ivParser = new u1052(session.ᇁ(u133b.ભ,
                    u2c3a.ట, exportSeed, enc.ದ() * 2));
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
    public final boolean ᇁ(u2c9f peerInfo, Vector chain)
        throws Exception {
        String[] warning = new String[1];
        String[] details = new String[1];

        Vector certs = new Vector();
        String chainText = "";
        for (int i = 0; i < chain.size(); i++) {
            if (chainText.length() > 0) {
                chainText = u11c1.る(chainText, "\r\n");
            }

            byte[] base64 = u174d.る((byte[]) chain.get(i),
                u13cf.ದ(7741, 11, 45));

            String base64Str = u174d.ᇁ(base64);
            certs.add(base64Str);

            chainText = chainText + (String) certs.get(i);
        }

        String certificatePath = this.ṷ;
        String certificatePassword = this.ჰ;
        int securityFlags = ᅥ;

        String ifMatchName;
        // Setting the top bit of the flags stops the name from being passed for matching; for the
        // other side it is never passed.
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

        int result = u2cbc.ᇁ(
                peerInfo, certs, certificatePath, certificatePassword,
                securityFlags, ifMatchName, identity, warning, details,
                ㄌ);

        if (ㄌ && result == 0) {
            ሂ(u13cf.ದ(7752, 13, 105));
        }

        if (!u174d.ట(warning[0]))
            ᇁ(280, warning[0]);
        // Result 280 throws at once, before any handler can accept the chain.
        if (result == 280) {
            ሂ(details[0]);
            throw new u2dcc(280, details[0]);
        }

        String side;
        if (ᇁ)
            side = u13cf.ದ(7765, 6, 86);
        else side = u13cf.ದ(7771, 6, 96);

        // Other non-zero results are reported but do not throw, so a handler can still accept the
        // chain.
        if (result != 0) {
            String errorMessage = u13cf.ದ(7777, 16, 19) +
                side +
                u13cf.ದ(7793, 14, 94) +
                u174d.ᇁ(result, 4, true) + " " +
                details[0];

            ሂ(errorMessage);
            ᇁ(280, errorMessage);
        }

        boolean accepted;
        byte[] encodedChain = u174d.ᇁ(chainText);
        String message = details[0];
        if (ᇁ) {
            if (₱ != null) {
                boolean[] accept = new boolean[1];
                // The handler starts from the verdict and may change it either way; without a
                // handler only result 0 is accepted.
                accept[0] = (result == 0);

                // The result is added in hex, for example "[1a2b] " before the details.
                if (result != 0)
                    message = u11c1.ᇁ("[")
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
                    message = u11c1.ᇁ("[")
                        .append(u174d.ᾇ(result))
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

        // A rejected chain sends ᇁ(2, 46) before the exception is thrown.
        ᇁ(2, 46);
        ሂ(side + u13cf.ದ(7807, 54, 90));
        throw new u2dcc(
            280,
            u11c1.ᇁ(side)
            .append(u13cf.ದ(7861, 51, 20)).toString());
    }

    /**
     * Computes the MAC of a record.
     */
    public final byte[] ᇁ(u1961 secrets, byte[] content,
                          int offset,
                          int contentLength, long seqNumber, byte contentType)
        throws u45a {
        if (ʯ.ᾇ()) {
            // The 13 extra bytes are the 8-byte sequence number, the type byte and the 2-byte
            // length, which leaves 2 bytes for ʯ.ሂ.
            u1052 buf = new u1052(contentLength + 13);
            buf.ᇁ(seqNumber, 8);
            buf.ᇁ(contentType);
            buf.ᇁ(ʯ.ሂ);
            buf.ᇁ(contentLength, 2);
            buf.る(content, offset, contentLength);

            return secrets.ᇁ.ᇁ(buf.る());
        }
        u1421 u = secrets.ᇁ;
        byte[] uSecret = u.ભ();
        byte[] uLabel = u.ᾇ == 1 ? u1421.ӓ :
            u1421.ᅥ;

        // The buffer size is exactly the sum of the parts written below.
        u1052 buf = new u1052(uSecret.length + 8 + 1 + 2 +
            contentLength + uLabel.length);
        buf.る(uSecret);
        buf.る(uLabel);
        buf.ᇁ(seqNumber, 8);
        buf.ᇁ(contentType);
        buf.ᇁ(contentLength, 2);
        buf.る(content, offset, contentLength);

        String algName = u.ట();
        byte[] mac = る(algName, buf.る());
        byte[] mac1Label = u.ᾇ == 1 ?
            u1421.ᦅ : u1421.Ṑ;
        return る(algName, u2c3a.ᇁ(uSecret, mac1Label, mac));
    }

    /**
     * Checks the verify data read from the substream against the expected one.
     */
    public final void ᇁ(byte[] label, u1052 substream, String macAlgorithm,
                        boolean fromClient)
        throws Exception {
        u1da3 session = ン;
        byte[] transcriptMac = u2c3a.ᇁ(session.ದ,
            session.ᵏ, label);
        byte[] expectedVerifyMac = ᇁ(macAlgorithm).る(transcriptMac);
        byte[] verifyMac = substream.ン(substream.ン());
        u1da3 current = ン;
        if (current.ᇁ(current.ભ, expectedVerifyMac, verifyMac,
            macAlgorithm, fromClient)) {
            return;
        }
        // On a mismatch, ᇁ(1, 40) is sent before the exception is thrown.
        ᇁ(1, 40);
        throw new u2dcc(
            276, u13cf.ದ(7912, 39, 28));
    }

    public final byte[] ᇁ(byte[] label, String algName)
        throws Exception {
        u1da3 session = ン;
        byte[] transcriptMac = u2c3a.ᇁ(session.ದ,
            session.ᵏ, label);
        byte[] mac = ᇁ(algName).る(transcriptMac);
        return ン.る(mac);
    }

    public final byte[] ᥝ() {
        // Returns 32 bytes.
        return u10b6.る(32);
    }

    public final void ᇁ(byte[] bytes) {
        // The array is cleared in place, so every holder of the same array sees zeros.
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
        // Checks from the highest version down. ᤐ() and Љ() both enable 0x0303, and 278 is thrown
        // when nothing is enabled.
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
        // Checks from the lowest version up, so the result never exceeds the result of ʯ().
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
            // 0x0304 has a name here, but る never returns it because offers are capped at 0x0303.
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
        // Offers below 0x0300 are rejected; higher offers are capped at 0x0303 and then stepped
        // down one version at a time past disabled versions.
        if (clientVersion < 0x0300) {
            throw new u2dcc(278,
                u13cf.ದ(8080, 21, 93));
        }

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

        // Falling all the way to 0x0300 fails when that version is disabled as well.
        if (clientVersion == 0x0300 && !ట()) {
            ᇁ(2, 40);
            throw new u2dcc(276,
                u13cf.ದ(8101, 80, 101));
        }

        // A client offer of 0x0301 while only 0x0303 is enabled keeps 0x0301 through the steps
        // above and fails here, since 0x0301 is below 0x0303.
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
}
