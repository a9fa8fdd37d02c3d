/*
 * Holds one curve key in state and runs key generation, point multiplication for agreement, ECDSA
 * signing and verification, and EdDSA signing and verification on it. Keys arrive through setType
 * and ᇁ(boolean), decodeKey or る(CurveKey), which all write the shared state; the signers and
 * verifiers then read it. ECDSA uses MultiPrecisionInteger and EcPointMath on the EcCurveDomain
 * that state.ᾇ() supplies, over prime or binary fields. The Edwards methods use EdwardsCurveMath
 * with 32-byte or 57-byte keys. The flags variant, prehashFlag, preHashed and context choose the
 * signature layout, the hash handling and the domain prefix, and closed blocks use; the static
 * helpers need no instance.
 */
package nts;

public class EcKeyEngine extends PublicKeyEngine {

    public static final String TEXT_0;
    public static final String TEXT_1;
    public static final String TEXT_2;
    public static final String TEXT_3;
    public static final String TEXT_4;

    /**
     * Shared zero-length array that context starts as. The 32-byte Edwards methods test the
     * context's length, so an engine left at this default signs and verifies with no prefix and no
     * context.
     */
    public static byte[] EMPTY_CONTEXT;

    /**
     * Exception texts for the Edwards methods. MESSAGE_0 is for a private or public key of the
     * wrong length when signing, and MESSAGE_1 for a wrong public length when verifying. MESSAGE_2
     * is for an output or signature of the wrong size, MESSAGE_3 for a pre-hashed message that is
     * not 64 bytes, and MESSAGE_4 for a context that is too long, or empty in the 32-byte context
     * branch.
     */
    public static final String MESSAGE_0;
    public static final String MESSAGE_1;
    public static final String MESSAGE_2;
    public static final String MESSAGE_3;
    public static final String MESSAGE_4;

    /**
     * Domain prefixes, each hashed first and followed by the context length and the context. The
     * _1 arrays go with the preHashed branches and the _0 arrays with the others. The 32-byte form
     * without a context hashes no prefix, while both 57-byte branches always hash one, even for an
     * empty context.
     */
    public static final byte[] DOM_ED25519_0;
    public static final byte[] DOM_ED25519_1;
    public static final byte[] DOM_ED448_0;
    public static final byte[] DOM_ED448_1;

    /**
     * Key that every instance method works on. Key generation replaces it with a new object,
     * decodeKey and setType write its fields in place, and る(CurveKey) copies into it; ᇁ(boolean)
     * hands callers a fresh copy.
     */
    public CurveKey state = new CurveKey();
    /**
     * Once true, making a new key, both signers and both verifiers throw instead of working.
     */
    public boolean closed;

    /**
     * Signature layout of the ECDSA signer: 0 gives r and s back to back, and any other value
     * passes them to CryptoFunctions.ᇁ. Only variant 1 combines with prehashFlag in the signer.
     */
    public int variant = 0;
    /**
     * Passed to CurveKey.る when a key is imported through る(CurveKey) and when checkState vets the
     * key in state.
     */
    public boolean paramsCheck = false;
    /**
     * When set, a hash that is not below the order is reduced modulo the order instead of being
     * cut to the order's bit length. In the signer this applies only under variant 1, and in the
     * verifier only when the signature parses through CryptoFunctions.ᇁ.
     */
    public boolean prehashFlag = false;
    /**
     * Context bytes that the Edwards methods hash after the domain prefix and the context length;
     * at most 255 bytes. In the 32-byte form it is used only when preHashed is set or it is
     * non-empty.
     */
    public byte[] context = EMPTY_CONTEXT;
    /**
     * Selects the pre-hashed Edwards branches, which take a 64-byte digest in place of the
     * message. It is also the only way ሂ and る pass keys for which state.ᤐ() holds on to the
     * Edwards methods.
     */
    public boolean preHashed = false;

    public EcKeyEngine() {
        this.closed = false;
    }

    /**
     * Runs a, b and c in that order through an engine chosen by index and returns what
     * CryptoFunctions.ᇁ takes from the finished engine. a, b and c must be non-null, though any of
     * them may be empty.
     */
    public static byte[] digest(int algorithm, byte[] a, byte[] b, byte[] c, byte[] d)
            throws u45a {

        DigestEngine algo;

        // Each index names its engine through a ud3a.ದ string: 0 to 6 and the default go through
        // CryptoFunctions.ሂ, and 7 to 11 through CryptoFunctions.る. An index below 0 or above 11
        // gets the default engine rather than an error.
        switch (algorithm) {

            case 0:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1335, 4, 37));
                break;

            case 1:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1347, 6, 97));
                break;

            case 2:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1363, 6, 10));
                break;

            case 3:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1379, 6, 70));
                break;

            case 4:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1395, 3, 82));
                break;

            case 5:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1398, 3, 53));
                break;

            case 6:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1401, 3, 81));
                break;

            case 7:
                algo = CryptoFunctions.る(ud3a.ದ(1339, 8, 4));
                break;

            case 8:
                algo = CryptoFunctions.る(ud3a.ದ(1353, 10, 6));
                break;

            case 9:
                algo = CryptoFunctions.る(ud3a.ದ(1369, 10, 68));
                break;

            case 10:
                algo = CryptoFunctions.る(ud3a.ದ(1385, 10, 95));
                break;

            case 11:
                algo = CryptoFunctions.る(ud3a.ದ(1404, 7, 71));
                break;

            default:
                algo = CryptoFunctions.ሂ(ud3a.ದ(1411, 4, 107));
                break;
        }

        // Algorithms 7 to 11 must yield a Hmac, which is keyed with d before any data. For all
        // other algorithms d is never read and may be null.
        if (algorithm >= 7 && algorithm <= 11) {
            Hmac keyed = (Hmac) algo;
            keyed.ሂ(d);
        }

        algo.ሂ(a, 0, a.length);
        System.arraycopy(a, 0, a, 0, a.length);

        algo.ሂ(b, 0, b.length);
        System.arraycopy(b, 0, b, 0, b.length);

        // c is fed last through the final update DigestEngine.ᇁ, which leaves the result in
        // algo.る.
        algo.ᇁ(c, 0, c.length);

        return CryptoFunctions.ᇁ(algo);
    }

    /**
     * Joins a, b and c, then d and e when they are non-null, into one new array; a, b and c are
     * required. For example, lengths 3, 4 and 5 with d null and e of 2 give 14 bytes, with e at
     * offset 12.
     */
    public static byte[] concat(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e)
            throws u45a {

        int total = a.length + b.length + c.length;

        total += (d != null ? d.length : 0);
        total += (e != null ? e.length : 0);

        byte[] result = new byte[total];

        int l = 0;

        System.arraycopy(a, 0, result, l, a.length);
        l += a.length;

        System.arraycopy(b, 0, result, l, b.length);
        l += b.length;

        System.arraycopy(c, 0, result, l, c.length);
        l += c.length;

        if (d != null) {
            System.arraycopy(d, 0, result, l, d.length);
            l += d.length;
        }

        if (e != null) {
            System.arraycopy(e, 0, result, l, e.length);
        }

        return result;
    }

    public static byte[] ᇁ(byte[] scalar, CurveKey peer, boolean applyCofactor)
            throws u45a {

        byte[] out;

        // peer.Ⲱ() is tested before peer.ᥝ(). These two branches pass scalar and peer.ʯ to
        // EdwardsCurveMath and return 32 or 56 bytes; they read no domain and ignore
        // applyCofactor.
        if (peer.Ⲱ()) {

            out = new byte[32];
            EdwardsCurveMath.ᇁ(scalar, peer.ʯ, out);

            return out;
        }

        if (peer.ᥝ()) {

            out = new byte[56];
            EdwardsCurveMath.る(scalar, peer.ʯ, out);

            return out;
        }

        // Every other key multiplies its affine point, peer.る and peer.ሂ, on the domain from
        // peer.ᾇ(). curveParam (Љ) is passed to EcPointMath, and fieldType (Ⲱ) picks the
        // prime-field or the binary-field multiplier.
        EcCurveDomain domain = peer.ᾇ();

        byte[] peerX = peer.る;
        byte[] peerY = peer.ሂ;

        byte[] orderBytes = domain.ン;
        byte[] primeBytes = domain.ᇁ;

        byte[] aBytes = domain.る;
        byte[] bBytes = domain.ሂ;

        int curveParam = domain.Љ;
        int fieldType = domain.Ⲱ;

        MultiPrecisionInteger pointX = new MultiPrecisionInteger();
        MultiPrecisionInteger pointY = new MultiPrecisionInteger();

        MultiPrecisionInteger curveA = new MultiPrecisionInteger();
        MultiPrecisionInteger curveB = new MultiPrecisionInteger();

        MultiPrecisionInteger order = new MultiPrecisionInteger();
        MultiPrecisionInteger prime = new MultiPrecisionInteger();

        MultiPrecisionInteger k = new MultiPrecisionInteger();

        MultiPrecisionInteger resultX = new MultiPrecisionInteger();
        MultiPrecisionInteger resultY = new MultiPrecisionInteger();

        MultiPrecisionInteger.ᇁ(peerX, 0, peerX.length, pointX);
        MultiPrecisionInteger.ᇁ(peerY, 0, peerY.length, pointY);
        MultiPrecisionInteger.ᇁ(orderBytes, 0, orderBytes.length, order);
        MultiPrecisionInteger.ᇁ(scalar, 0, scalar.length, k);
        MultiPrecisionInteger.ᇁ(primeBytes, 0, primeBytes.length, prime);
        MultiPrecisionInteger.ᇁ(aBytes, 0, aBytes.length, curveA);
        MultiPrecisionInteger.ᇁ(bBytes, 0, bBytes.length, curveB);

        // base keeps the original scalar. The loop adds it domain.ᵏ - 1 times, so k becomes
        // domain.ᵏ times the scalar.
        if (applyCofactor && domain.ᵏ > 1) {

            MultiPrecisionInteger base = new MultiPrecisionInteger();
            MultiPrecisionInteger.ᇁ(base, k);

            for (int i = 1; i < domain.ᵏ; i++) {
                MultiPrecisionInteger.ᇁ(k, base, k);
            }
        }

        // field types 24577 and 24578 use different point arithmetic
        if (fieldType == 24577) {
            EcPointMath.ᇁ(pointX, pointY, prime, curveA, k, curveParam, resultX, resultY);
        } else if (fieldType == 24578) {
            EcPointMath.ᇁ(pointX, pointY, curveA, curveB, prime, k, curveParam, resultX, resultY);
        } else {
            throw new u45a(ud3a.ದ(1318, 17, 1));
        }

        // resultX.ᇁ counts 32-bit words, so four bytes per word are asked for: a 17-word x gives
        // 68 bytes. Only the x coordinate of the product is returned; resultY is never read.
        out = EcPointMath.ᇁ(resultX, resultX.ᇁ * 4);

        int bits;

        // For a binary field ᇁ holds the reduction polynomial, which is one bit longer than the
        // field, so the degree ભ gives the size. A prime field uses the prime's bit length.
        if (domain.Ⲱ == 24578) {
            bits = domain.ભ;
        } else {
            bits = EcCurveDomain.る(domain.ᇁ);
        }

        // The result is cut to the field's byte length, keeping the low-order end. With a 521-bit
        // prime, (521 + 7) >>> 3 = 66, so a 68-byte x loses its first 2 bytes. An x shorter than
        // len is returned without padding.
        int len = (bits + 7) >>> 3;

        if (out.length > len) {
            byte[] stripped = new byte[len];
            System.arraycopy(out, out.length - len, stripped, 0, len);
            return stripped;
        }

        return out;
    }

    public static byte[] ᇁ(byte[] sig, int bits) {

        SignatureParts pair = new SignatureParts();

        // A signature that CryptoFunctions.ᇁ cannot parse is returned unchanged. Otherwise both parts are
        // resized to the byte count CurveKey.ᇁ gives for bits and written back to back.
        if (!CryptoFunctions.ᇁ(sig, pair)) {
            return sig;
        }

        int bytes = CurveKey.ᇁ(bits);

        pair.ᇁ = CurveKey.ᇁ(pair.ᇁ, bytes);
        pair.る = CurveKey.ᇁ(pair.る, bytes);

        byte[] compact = new byte[pair.ᇁ.length + pair.る.length];

        System.arraycopy(pair.ᇁ, 0, compact, 0, pair.ᇁ.length);
        System.arraycopy(pair.る, 0, compact, pair.ᇁ.length, pair.る.length);

        return compact;
    }

    /**
     * Splits a back-to-back pair into two equal halves and passes them to CryptoFunctions.ᇁ; this
     * is the layout that ᇁ(byte[], int) and variant 0 produce. With an odd length the last byte is
     * dropped: 65 bytes give two 32-byte halves and byte 64 goes unused.
     */
    public static byte[] reassemble(byte[] compact) {

        byte[] part1 = new byte[compact.length / 2];
        byte[] part2 = new byte[part1.length];

        System.arraycopy(compact, 0, part1, 0, part1.length);
        System.arraycopy(compact, part1.length, part2, 0, part2.length);

        return CryptoFunctions.ᇁ(part1, part2);
    }

    /**
     * Sets the key type in state.ದ, which key generation reads when it has to make a key.
     */
    public void setType(int t) {
        this.state.ದ = t;
    }

    /**
     * Returns a copy of the current key, first making a key of type state.ದ when state.ದ() does
     * not hold. A closed engine refuses to make a key: it throws u2dcc with code 702 when
     * state.Љ() holds and u2dcc without a code otherwise. An engine that already holds a key
     * returns a copy of it even when closed.
     */
    public CurveKey ᇁ(boolean clone) throws u45a {

        if (!this.state.ದ()) {
            if (this.closed) {
                if (this.state.Љ()) {
                    throw new u2dcc(702, ud3a.ದ(956, 16, 98));
                } else {
                    throw new u2dcc(ud3a.ದ(173, 27, 100));
                }
            }

            int kt = this.state.ದ;
            CurveKey key;

            // Types 0, 1, 2 and 7 to 10 take the curve-domain path further down. Every other type
            // gets random private bytes of length key.ʯ() and a public value that a CurveKey
            // routine derives from them.
            if (kt != 0 && kt != 1 && kt != 2 && kt != 7 && kt != 8 && kt != 9 && kt != 10) {

                key = new CurveKey();
                key.ದ = kt;

                int size = key.ʯ();

                key.ン = new byte[size];
                key.ʯ = new byte[size];

                // The private bytes come from CryptoFunctions.る. Only keys for which Ⲱ() or ᥝ()
                // holds are clamped afterwards.
                CryptoFunctions.る(key.ン);

                // Ⲱ() keys: byte 0 loses its low three bits, and byte 31 gets bit 6 set and bit 7
                // cleared, so 0xFF becomes 0xF8 at the start and 0x7F at the end. ᥝ() keys: byte 0
                // loses its low two bits and byte 55 gets its top bit set, so key.ン must be at
                // least 56 bytes.
                if (key.Ⲱ()) {
                    key.ン[0] &= 0xF8;
                    key.ン[31] |= 0x40;
                    key.ン[31] &= 0x7F;
                } else if (key.ᥝ()) {
                    key.ン[0] &= 0xFC;
                    key.ン[55] |= 0x80;
                }

                // The first of ట(), ⶵ(), Ⲱ() and ᥝ() that holds picks the CurveKey routine that
                // writes the public value into key.ʯ. A type that passes none of them throws
                // u2dcc, and state is left unchanged.
                if (key.ట()) {
                    CurveKey.ᇁ(key.ン, key.ʯ);
                } else if (key.ⶵ()) {
                    CurveKey.る(key.ン, key.ʯ);
                } else if (key.Ⲱ()) {
                    CurveKey.ሂ(key.ン, key.ʯ);
                } else if (key.ᥝ()) {
                    CurveKey.ᾇ(key.ン, key.ʯ);
                } else {
                    throw new u2dcc(ud3a.ン(151, 24, 33));
                }

            } else {

                key = new CurveKey();
                key.ದ = kt;

                // key.ᾇ() supplies the domain for the type. The generator, a and b go through
                // EcCurveDomain.ᇁ, which reduces each of them below the prime before use.
                EcCurveDomain domain = key.ᾇ();

                MultiPrecisionInteger gx = new MultiPrecisionInteger();
                MultiPrecisionInteger gy = new MultiPrecisionInteger();
                MultiPrecisionInteger a = new MultiPrecisionInteger();
                MultiPrecisionInteger b = new MultiPrecisionInteger();
                MultiPrecisionInteger order = new MultiPrecisionInteger();
                MultiPrecisionInteger prime = new MultiPrecisionInteger();
                MultiPrecisionInteger d = new MultiPrecisionInteger();
                MultiPrecisionInteger pubX = new MultiPrecisionInteger();
                MultiPrecisionInteger pubY = new MultiPrecisionInteger();
                MultiPrecisionInteger random = new MultiPrecisionInteger();

                MultiPrecisionInteger.ᇁ(domain.ᇁ, 0, domain.ᇁ.length, prime);
                MultiPrecisionInteger.ᇁ(domain.ン, 0, domain.ン.length, order);

                EcCurveDomain.ᇁ(domain.ᾇ, prime, gx);
                EcCurveDomain.ᇁ(domain.ʯ, prime, gy);

                EcCurveDomain.ᇁ(domain.る, prime, a);
                EcCurveDomain.ᇁ(domain.ሂ, prime, b);

                // draw a private scalar until it is nonzero modulo the order
                do {
                    // MultiPrecisionInteger.る is given order.ᇁ, the order's word count, as the
                    // size. The draw is then reduced modulo the order into d, so d always lies
                    // below the order.
                    MultiPrecisionInteger.る(random, order.ᇁ);
                    MultiPrecisionInteger.ሂ(random, order, d);
                } while (MultiPrecisionInteger.ሂ(d));

                // dLen is the order's byte length, so the private value is written at a fixed
                // width: 256 bits give 32 bytes and 521 bits give 66.
                int dLen = (EcCurveDomain.る(domain.ン) + 7) >>> 3;
                int coordLen;

                // On a prime field each public coordinate takes the prime's byte length, the same
                // width that the agreement method gives its output.
                if (domain.Ⲱ == 24577) {
                    coordLen = ((EcCurveDomain.る(domain.ᇁ) + 7) >>> 3);

                    EcPointMath.ᇁ(gx, gy, prime, a, d, domain.Љ, pubX, pubY);

                } else if (domain.Ⲱ == 24578) {
                    // On a binary field ᇁ is the reduction polynomial, one bit longer than the
                    // field, hence the extra - 1. A degree-163 polynomial has 164 bits, and (164 +
                    // 6) >>> 3 = 21 bytes, which matches (163 + 7) >>> 3 in the agreement method.
                    coordLen = (((EcCurveDomain.る(domain.ᇁ) + 7) - 1) >>> 3);

                    EcPointMath.ᇁ(gx, gy, a, b, prime, d, domain.Љ, pubX, pubY);

                } else {
                    throw new u45a(ud3a.ン(134, 17, 65));
                }

                // The new key holds the private d in ᇁ and the public x and y in る and ሂ, each
                // big-endian at a fixed width; this is the layout that the ECDSA signer and
                // verifier read from state.
                key.ᇁ = EcPointMath.ᇁ(d, dLen);
                key.る = EcPointMath.ᇁ(pubX, coordLen);
                key.ሂ = EcPointMath.ᇁ(pubY, coordLen);
            }

            // state is replaced only after the key is complete, so an exception anywhere above
            // leaves the previous key in place.
            this.state = key;
        }

        // The caller gets a new CurveKey filled from state, with clone passed through, never the
        // state object itself.
        CurveKey out = new CurveKey();
        out.ᇁ(this.state, clone);

        return out;
    }

    /**
     * Imports a key. key.る(paramsCheck) must accept it, or u45a is thrown and state is untouched;
     * otherwise its contents are copied into state through CurveKey.ᇁ with true as the second
     * argument.
     */
    public void る(CurveKey key) throws u45a {
        if (!key.る(this.paramsCheck)) {
            throw new u45a(ud3a.ದ(200, 37, 5));
        }

        this.state.ᇁ(key, true);
    }

    /**
     * Signs a hash with the private scalar in state and returns r and s in the layout chosen by
     * variant. message is only cut or reduced here, never hashed. The checks run in a fixed order:
     * null message, missing public point, missing private value, closed engine, empty domain
     * values, then checkState.
     */
    public byte[] ሂ(byte[] message) throws u45a {

        // For keys where state.ᤐ() holds, the work goes to the Edwards signer ᇁ(byte[]) when
        // preHashed is set; otherwise u2dcc is thrown.
        if (this.state.ᤐ()) {
            if (this.preHashed) {
                return ᇁ(message);
            } else {
                throw new u2dcc(ud3a.ದ(237, 39, 61));
            }
        }

        if (message == null) {
            throw new InvalidArgumentException(ud3a.ದ(276, 7, 13));
        }

        // The public point must be present even though signing reads only the private value,
        // because checkState below validates the whole key through state.る.
        if (state.る == null || state.ሂ == null) {
            throw new u45a(ud3a.ದ(283, 37, 120));
        }

        if (state.ᇁ == null) {
            throw new u45a(ud3a.ದ(320, 34, 72));
        }

        if (this.closed) {
            throw new u2dcc(702, ud3a.ದ(924, 16, 9));
        }

        EcCurveDomain domain = state.ᾇ();

        byte[] orderBytes = domain.ン;
        byte[] primeBytes = domain.ᇁ;

        byte[] privateBytes = state.ᇁ;

        byte[] aBytes = domain.る;
        byte[] bBytes = domain.ሂ;

        byte[] gxBytes = domain.ᾇ;
        byte[] gyBytes = domain.ʯ;

        int curveParam = domain.Љ;
        int fieldType = domain.Ⲱ;

        if (orderBytes == null || orderBytes.length == 0 ||
            primeBytes == null || primeBytes.length == 0 ||
            privateBytes == null || privateBytes.length == 0 ||
            aBytes == null || aBytes.length == 0 ||
            bBytes == null || bBytes.length == 0 ||
            gxBytes == null || gxBytes.length == 0 ||
            gyBytes == null || gyBytes.length == 0) {

            throw new u45a(ud3a.ದ(1071, 17, 123));
        }

        checkState();

        MultiPrecisionInteger hash = new MultiPrecisionInteger();
        MultiPrecisionInteger gx = new MultiPrecisionInteger();

        MultiPrecisionInteger gy = new MultiPrecisionInteger();
        MultiPrecisionInteger curveA = new MultiPrecisionInteger();

        MultiPrecisionInteger curveB = new MultiPrecisionInteger();
        MultiPrecisionInteger order = new MultiPrecisionInteger();

        MultiPrecisionInteger prime = new MultiPrecisionInteger();
        MultiPrecisionInteger d = new MultiPrecisionInteger();

        MultiPrecisionInteger r = new MultiPrecisionInteger();
        MultiPrecisionInteger s = new MultiPrecisionInteger();

        MultiPrecisionInteger x1 = new MultiPrecisionInteger();
        MultiPrecisionInteger tmp = new MultiPrecisionInteger();

        MultiPrecisionInteger k = new MultiPrecisionInteger();
        MultiPrecisionInteger kInverse = new MultiPrecisionInteger();

        MultiPrecisionInteger reduced = new MultiPrecisionInteger();

        MultiPrecisionInteger.ᇁ(primeBytes, 0, primeBytes.length, prime);
        MultiPrecisionInteger.ᇁ(orderBytes, 0, orderBytes.length, order);

        EcCurveDomain.ᇁ(gxBytes, prime, gx);
        EcCurveDomain.ᇁ(gyBytes, prime, gy);

        EcCurveDomain.ᇁ(aBytes, prime, curveA);
        EcCurveDomain.ᇁ(bBytes, prime, curveB);

        // orderLen is the order's byte length: 256 bits give 32 and 521 bits give 66. It sets the
        // width of both r and s and the size of the nonce.
        int orderLen = (MultiPrecisionInteger.ᇁ(order) + 7) >> 3;

        MultiPrecisionInteger.ᇁ(message, 0, message.length, hash);
        MultiPrecisionInteger.ᇁ(privateBytes, 0, privateBytes.length, d);

        // Only variant 1 (the encoded form) with prehashFlag set takes this branch; verify keys the
        // same choice on the signature being in the encoded form.
        if (this.variant == 1 && this.prehashFlag) {

            // A hash that is not below the order is reduced once modulo the order, so all of its
            // bits are kept.
            if (MultiPrecisionInteger.ሂ(hash, order)) {
                MultiPrecisionInteger.ሂ(hash, order, reduced);
                MultiPrecisionInteger.ᇁ(hash, reduced);
            }

        } else {

            // Otherwise a hash longer than the order is shifted by the excess bits, the ECDSA
            // truncation. A 64-byte hash with a 256-bit order has 512 - 256 = 256 bits dropped,
            // while a 32-byte hash with a 384-bit order gives a negative shift and stays whole.
            int shift = ((message.length << 3) - MultiPrecisionInteger.ᇁ(order));

            if (shift > 0) {
                MultiPrecisionInteger.ᾇ(hash, shift);
            }
        }

        // Nonce loop: draw k, multiply the generator by k, take r as that point's x modulo the
        // order, and draw again while r is zero. The loop ends only on a nonzero r.
        do {
            // (orderLen + 3) >> 2 turns bytes into 32-bit words, rounding up: 32 bytes give 8
            // words and 66 bytes give 17.
            MultiPrecisionInteger.る(k, (orderLen + 3) >> 2);
            MultiPrecisionInteger.ሂ(k, order, reduced);

            // When MultiPrecisionInteger.ሂ reports the reduced value as zero, k gets reduced.ᇁ
            // words from reduced, with one added to the lowest word whenever reduced.ᇁ is nonzero.
            // In every other case k takes the reduced value as it is.
            if (MultiPrecisionInteger.ሂ(reduced)) {

                int limit = 768;

                // 768 words is the size limit for k; going past it throws u45a with
                // MultiPrecisionInteger.ᾇ as the message.
                if (reduced.ᇁ > limit) {
                    throw new u45a(MultiPrecisionInteger.ᾇ);
                }

                k.ᇁ = reduced.ᇁ;

                if (reduced.ᇁ != 0) {

                    long low = (reduced.る[0] & 0xffffffffL);

                    // adding one to the lowest word carries into the next ones
                    if (low > (4294967295L - (1 & 0xffffffffL))) {

                        // The test holds only for a lowest word of 0xFFFFFFFF, and in int
                        // arithmetic -1 + 1 wraps to 0. Each following word equal to -1 also
                        // becomes 0, and the carry stops at the first other word, which gains one.
                        k.る[0] = reduced.る[0] + 1;

                        int w = 1;

                        while (w < reduced.ᇁ && reduced.る[w] == -1) {
                            k.る[w] = 0;
                            w++;
                        }

                        if (w < reduced.ᇁ) {
                            k.る[w] = reduced.る[w] + 1;
                        } else {
                            // If every word carried, a new top word holding 1 is added, unless k
                            // is already at the 768-word limit. Two all-ones words become two zero
                            // words and a third word of 1.
                            if (k.ᇁ >= limit) {
                                throw new u45a(MultiPrecisionInteger.ᾇ);
                            }
                            k.る[w] = 1;
                            k.ᇁ++;
                        }

                    } else {

                        // No carry: the lowest word gains one and the other words are copied
                        // unchanged.
                        k.る[0] = reduced.る[0] + 1;

                        for (int w = 1; w < reduced.ᇁ; w++) {
                            k.る[w] = reduced.る[w];
                        }
                    }
                }

            } else {
                MultiPrecisionInteger.ᇁ(k, reduced);
            }

            // Both multipliers leave the x of k times the generator in x1 and its y in tmp. Only
            // x1 is kept, and tmp becomes scratch for s.
            if (fieldType == 24577) {
                EcPointMath.ᇁ(gx, gy, prime, curveA, k, curveParam, x1, tmp);
            } else if (fieldType == 24578) {
                EcPointMath.ᇁ(gx, gy, curveA, curveB, prime, k, curveParam, x1, tmp);
            } else {
                throw new u45a(ud3a.ದ(1088, 17, 109));
            }

            MultiPrecisionInteger.ሂ(x1, order, r);

        } while (MultiPrecisionInteger.ሂ(r));

        // s = k^-1 (d·r + hash) mod order. The four-argument MultiPrecisionInteger.ᇁ gives
        // kInverse, using reduced as scratch; ᾇ multiplies and the three-argument ᇁ adds.
        MultiPrecisionInteger.ᇁ(k, order, reduced, kInverse);
        MultiPrecisionInteger.ᾇ(d, r, tmp);

        MultiPrecisionInteger.ᇁ(tmp, hash, x1);
        MultiPrecisionInteger.ᾇ(x1, kInverse, tmp);

        MultiPrecisionInteger.ሂ(tmp, order, s);

        // r and s are written big-endian at orderLen bytes each, so the signature width does not
        // depend on how small they happen to be.
        byte[] out = EcPointMath.ᇁ(r, orderLen);
        byte[] sBytes = EcPointMath.ᇁ(s, orderLen);

        byte[] signature;

        // Variant 0 returns r and s side by side, each orderLen bytes long: 32 + 32 = 64 for a
        // 256-bit order. Every other variant goes through CryptoFunctions.ᇁ.
        if (this.variant == 0) {

            signature = new byte[out.length + sBytes.length];

            System.arraycopy(out, 0, signature, 0, out.length);
            System.arraycopy(sBytes, 0, signature, out.length, sBytes.length);

        } else {
            signature = CryptoFunctions.ᇁ(out, sBytes);
        }

        return signature;
    }

    /**
     * Verifies an ECDSA signature over a hash against the public point in state and returns false
     * for a malformed or wrong signature. Only null input, a missing public point, a closed
     * engine, missing domain values or a failing checkState throw. The signature may be in the
     * form CryptoFunctions.ᇁ parses or raw r followed by s.
     */
    public boolean る(byte[] message, byte[] sig) throws u45a {

        // As in the signer, keys where state.ᤐ() holds go to the Edwards verifier ᇁ(byte[],
        // byte[]) only when preHashed is set.
        if (this.state.ᤐ()) {
            if (this.preHashed) {
                return ᇁ(message, sig);
            } else {
                throw new u2dcc(ud3a.ದ(354, 39, 61));
            }
        }

        if (message == null) {
            throw new InvalidArgumentException(ud3a.ದ(393, 7, 64));
        }

        if (sig == null) {
            throw new InvalidArgumentException(ud3a.ದ(400, 12, 11));
        }

        if (state.る == null || state.ሂ == null) {
            throw new u45a(ud3a.ದ(412, 37, 91));
        }

        if (this.closed) {
            ᇁ(sig, state.ದ);
            throw new u2dcc(702, ud3a.ದ(940, 16, 57));
        }

        EcCurveDomain domain = state.ᾇ();
        checkState();

        SignatureParts pair = new SignatureParts();
        // isEncoded records which form the signature came in; later it also decides how the hash
        // is treated.
        boolean isEncoded = CryptoFunctions.ᇁ(sig, pair);

        if (!isEncoded) {

            // A raw signature is split in the middle, with any odd byte going to s: 64 bytes give
            // 32 and 32, and 65 give 32 and 33. Only an empty signature gives rem 0 and false; a
            // 1-byte signature leaves r empty.
            int half = (sig.length >> 1);
            int rem = (sig.length - half);

            if (rem <= 0) {
                return false;
            }

            pair.ᇁ = new byte[half];
            pair.る = new byte[rem];

            System.arraycopy(sig, 0, pair.ᇁ, 0, half);
            System.arraycopy(sig, half, pair.る, 0, rem);
        }

        byte[] orderBytes = domain.ン;
        byte[] primeBytes = domain.ᇁ;
        byte[] aBytes = domain.る;

        byte[] bBytes = domain.ሂ;
        byte[] gxBytes = domain.ᾇ;
        byte[] gyBytes = domain.ʯ;

        byte[] pubXBytes = state.る;
        byte[] pubYBytes = state.ሂ;

        int curveParam = domain.Љ;
        int fieldType = domain.Ⲱ;

        if (orderBytes == null || orderBytes.length == 0 ||
            primeBytes == null || primeBytes.length == 0 ||
            aBytes == null || aBytes.length == 0 ||
            bBytes == null || bBytes.length == 0 ||
            gxBytes == null || gxBytes.length == 0 ||
            gyBytes == null || gyBytes.length == 0 ||
            pubXBytes == null || pubXBytes.length == 0 ||
            pubYBytes == null || pubYBytes.length == 0) {
            throw new u45a(ud3a.ದ(1105, 17, 88));
        }

        MultiPrecisionInteger hash = new MultiPrecisionInteger();
        MultiPrecisionInteger pointX = new MultiPrecisionInteger();
        MultiPrecisionInteger pointY = new MultiPrecisionInteger();
        MultiPrecisionInteger curveA = new MultiPrecisionInteger();

        MultiPrecisionInteger curveB = new MultiPrecisionInteger();
        MultiPrecisionInteger order = new MultiPrecisionInteger();
        MultiPrecisionInteger prime = new MultiPrecisionInteger();

        MultiPrecisionInteger pubX = new MultiPrecisionInteger();
        MultiPrecisionInteger pubY = new MultiPrecisionInteger();
        MultiPrecisionInteger r = new MultiPrecisionInteger();

        MultiPrecisionInteger s = new MultiPrecisionInteger();
        MultiPrecisionInteger w = new MultiPrecisionInteger();
        MultiPrecisionInteger x1 = new MultiPrecisionInteger();

        MultiPrecisionInteger y1 = new MultiPrecisionInteger();
        MultiPrecisionInteger x2 = new MultiPrecisionInteger();

        MultiPrecisionInteger y2 = new MultiPrecisionInteger();
        MultiPrecisionInteger scalar1 = new MultiPrecisionInteger();

        MultiPrecisionInteger scalar2 = new MultiPrecisionInteger();
        MultiPrecisionInteger tmp = new MultiPrecisionInteger();

        MultiPrecisionInteger.ᇁ(primeBytes, 0, primeBytes.length, prime);
        MultiPrecisionInteger.ᇁ(orderBytes, 0, orderBytes.length, order);

        EcCurveDomain.ᇁ(gxBytes, prime, pointX);
        EcCurveDomain.ᇁ(gyBytes, prime, pointY);
        EcCurveDomain.ᇁ(aBytes, prime, curveA);
        EcCurveDomain.ᇁ(bBytes, prime, curveB);

        // fieldLen is the prime's byte length. A longer public coordinate is refused before it is
        // loaded, so a 33-byte x with a leading zero fails for a 256-bit prime.
        int fieldLen = (MultiPrecisionInteger.ᇁ(prime) + 7) >> 3;

        if (pubXBytes.length > fieldLen || pubYBytes.length > fieldLen) {
            return false;
        }

        EcCurveDomain.ᇁ(pubXBytes, prime, pubX);
        EcCurveDomain.ᇁ(pubYBytes, prime, pubY);

        MultiPrecisionInteger.ᇁ(message, 0, message.length, hash);

        MultiPrecisionInteger.ᇁ(pair.ᇁ, 0, pair.ᇁ.length, r);
        MultiPrecisionInteger.ᇁ(pair.る, 0, pair.る.length, s);

        // As in sign, where variant 1 gives the encoded form, the reduction applies to an encoded
        // signature.
        if (isEncoded && this.prehashFlag) {

            if (MultiPrecisionInteger.ሂ(hash, order)) {
                MultiPrecisionInteger.ሂ(hash, order, tmp);
                MultiPrecisionInteger.ᇁ(hash, tmp);
            }

        } else {

            int shift = ((message.length << 3) - MultiPrecisionInteger.ᇁ(order));

            if (shift > 0) {
                MultiPrecisionInteger.ᾇ(hash, shift);
            }
        }

        // r and s must each lie in 1 to order - 1. The two-argument MultiPrecisionInteger.ሂ tests
        // for a value not below the order, and the one-argument form tests for zero.
        if (MultiPrecisionInteger.ሂ(r, order) || MultiPrecisionInteger.ሂ(s, order) ||
            MultiPrecisionInteger.ሂ(r) || MultiPrecisionInteger.ሂ(s)) {
            return false;
        }

        // w = s^-1 mod order. scalar1 = hash·w mod order multiplies the generator, and scalar2 =
        // r·w mod order multiplies the public point.
        MultiPrecisionInteger.ᇁ(s, order, tmp, w);
        MultiPrecisionInteger.ᾇ(w, hash, tmp);
        MultiPrecisionInteger.ሂ(tmp, order, scalar1);

        MultiPrecisionInteger.ᾇ(w, r, tmp);
        MultiPrecisionInteger.ሂ(tmp, order, scalar2);

        // The two products are added by hand in affine coordinates: 24577 uses the prime-field
        // formulas and 24578 the binary-field ones.
        if (fieldType == 24577) {

            EcPointMath.ᇁ(pointX, pointY, prime, curveA, scalar1, curveParam, x1, y1);
            EcPointMath.ᇁ(pubX, pubY, prime, curveA, scalar2, curveParam, x2, y2);

            // A product whose x has no words stands for the neutral point, so the sum is the other
            // product. It is copied into pointX and pointY, which held the generator until here.
            if (x1.ᇁ == 0) {
                MultiPrecisionInteger.ᇁ(pointX, x2);
                MultiPrecisionInteger.ᇁ(pointY, y2);
            } else if (x2.ᇁ == 0) {
                MultiPrecisionInteger.ᇁ(pointX, x1);
                MultiPrecisionInteger.ᇁ(pointY, y1);
            } else {

                MultiPrecisionInteger t1 = new MultiPrecisionInteger();
                MultiPrecisionInteger dx = new MultiPrecisionInteger();
                MultiPrecisionInteger dy = new MultiPrecisionInteger();
                MultiPrecisionInteger lambda = new MultiPrecisionInteger();
                MultiPrecisionInteger scratch1 = new MultiPrecisionInteger();
                MultiPrecisionInteger scratch2 = new MultiPrecisionInteger();

                // dx = x2 - x1 and dy = y2 - y1 modulo the prime decide the case. A nonzero dx
                // means an ordinary addition, dx and dy both zero mean equal points to double, and
                // a zero dx with a nonzero dy means opposite points, whose sum is neutral.
                EcPointMath.ン(x2, x1, prime, dx);
                EcPointMath.ン(y2, y1, prime, dy);

                if (EcPointMath.る(dx, prime)) {

                    if (EcPointMath.る(dy, prime)) {

                        // both partial sums are the same point: double it
                        if (x1.ᇁ != 0 && !EcPointMath.る(y1, prime)) {

                            MultiPrecisionInteger t = new MultiPrecisionInteger();
                            MultiPrecisionInteger t2 = new MultiPrecisionInteger();
                            MultiPrecisionInteger t3 = new MultiPrecisionInteger();
                            MultiPrecisionInteger s1 = new MultiPrecisionInteger();
                            MultiPrecisionInteger s2 = new MultiPrecisionInteger();

                            // Tangent rule: lambda = (3·x1² + a) / (2·y1). t holds x1², then t2
                            // 2·x1², t3 3·x1², t2 adds a, t becomes 2·y1 and t3 lambda. Then x3 =
                            // lambda² - 2·x1 and y3 = lambda·(x1 - x3) - y1.
                            EcPointMath.ᇁ(x1, x1, prime, s1, s2, curveParam, t);
                            EcPointMath.ሂ(t, t, prime, t2);
                            EcPointMath.ሂ(t2, t, prime, t3);
                            EcPointMath.ሂ(t3, curveA, prime, t2);
                            EcPointMath.ሂ(y1, y1, prime, t);

                            EcPointMath.ᾇ(t2, t, prime, t3);
                            EcPointMath.ᇁ(t3, t3, prime, s1, s2, curveParam, t);
                            EcPointMath.ሂ(x1, x1, prime, t2);
                            EcPointMath.ン(t, t2, prime, pointX);

                            EcPointMath.ン(x1, pointX, prime, t);
                            EcPointMath.ᇁ(t3, t, prime, s1, s2, curveParam, t2);
                            EcPointMath.ン(t2, y1, prime, pointY);

                        } else {
                            // Doubling a point whose y is zero gives the neutral point, which is
                            // marked by pointX.ᇁ = 0 and makes the check below return false.
                            pointX.ᇁ = 0;
                        }

                    } else {
                        // Opposite points sum to the neutral point, again marked by an x with no
                        // words.
                        pointX.ᇁ = 0;
                    }

                } else {

                    // Chord rule: lambda = dy / dx, x3 = lambda² - x1 - x2 and y3 = lambda·(x1 -
                    // x3) - y1. dx is reused to hold lambda² and then x1 - x3.
                    EcPointMath.ᾇ(dy, dx, prime, lambda);
                    EcPointMath.ᇁ(lambda, lambda, prime, scratch1, scratch2, curveParam, dx);

                    EcPointMath.ン(dx, x1, prime, t1);
                    EcPointMath.ン(t1, x2, prime, pointX);

                    EcPointMath.ン(x1, pointX, prime, dx);
                    EcPointMath.ᇁ(lambda, dx, prime, scratch1, scratch2, curveParam, t1);

                    EcPointMath.ン(t1, y1, prime, pointY);
                }
            }

        } else if (fieldType == 24578) {

            // Binary field: the same two products, but adding and subtracting are one operation
            // here, so the sum uses different formulas.
            EcPointMath.ᇁ(pointX, pointY, curveA, curveB, prime, scalar1, curveParam, x1, y1);
            EcPointMath.ᇁ(pubX, pubY, curveA, curveB, prime, scalar2, curveParam, x2, y2);

            if (x2.ᇁ == 0) {

                MultiPrecisionInteger.ᇁ(pointX, x1);
                MultiPrecisionInteger.ᇁ(pointY, y1);

            } else if (x1.ᇁ == 0) {

                MultiPrecisionInteger.ᇁ(pointX, x2);
                MultiPrecisionInteger.ᇁ(pointY, y2);

            } else {

                MultiPrecisionInteger sumX = new MultiPrecisionInteger();
                MultiPrecisionInteger sumY = new MultiPrecisionInteger();
                MultiPrecisionInteger lambda = new MultiPrecisionInteger();
                MultiPrecisionInteger scratch = new MultiPrecisionInteger();

                // EcPointMath.ሂ returns 0 when two values match. Equal x with different y means
                // the points are opposite, so their sum is neutral.
                if (EcPointMath.ሂ(x1, x2, prime) == 0) {

                    if (EcPointMath.ሂ(y1, y2, prime) == 0) {

                        // both partial sums are the same point: double it
                        if (x1.ᇁ != 0 && !EcPointMath.る(x1, prime)) {

                            MultiPrecisionInteger t = new MultiPrecisionInteger();
                            MultiPrecisionInteger t2 = new MultiPrecisionInteger();
                            MultiPrecisionInteger t3 = new MultiPrecisionInteger();

                            // Doubling: lambda = x1 + y1 / x1, x3 = lambda² + lambda + a and y3 =
                            // x1² + lambda·x3 + x3. t holds lambda, t2 its square, and pointY
                            // starts as x1².
                            EcPointMath.る(y1, x1, prime, t);
                            EcPointMath.ᇁ(x1, t, prime, t);

                            EcPointMath.ᇁ(t, prime, curveParam, t2);
                            EcPointMath.ᇁ(t, t2, prime, pointX);
                            EcPointMath.ᇁ(pointX, curveA, prime, pointX);

                            EcPointMath.ᇁ(x1, prime, curveParam, pointY);
                            EcPointMath.ᇁ(t, pointX, prime, curveParam, t3, t2);
                            EcPointMath.ᇁ(pointY, t2, prime, pointY);
                            EcPointMath.ᇁ(pointY, pointX, prime, pointY);

                        } else {
                            // A point whose x is zero doubles to the neutral point.
                            pointX.ᇁ = 0;
                        }

                    } else {
                        // Same x but different y: the points are opposite and their sum is
                        // neutral.
                        pointX.ᇁ = 0;
                    }

                } else {

                    // Addition: lambda = (y1 + y2) / (x1 + x2), x3 = lambda² + lambda + x1 + x2 +
                    // a and y3 = lambda·(x1 + x3) + x3 + y1. sumX is reused for x1 + x3.
                    EcPointMath.ᇁ(x1, x2, prime, sumX);
                    EcPointMath.ᇁ(y1, y2, prime, sumY);

                    EcPointMath.る(sumY, sumX, prime, lambda);
                    EcPointMath.ᇁ(lambda, prime, curveParam, pointX);

                    EcPointMath.ᇁ(pointX, lambda, prime, pointX);
                    EcPointMath.ᇁ(pointX, sumX, prime, pointX);
                    EcPointMath.ᇁ(pointX, curveA, prime, pointX);

                    EcPointMath.ᇁ(x1, pointX, prime, sumX);
                    EcPointMath.ᇁ(lambda, sumX, prime, curveParam, scratch, pointY);

                    EcPointMath.ᇁ(pointY, pointX, prime, pointY);
                    EcPointMath.ᇁ(pointY, y1, prime, pointY);
                }
            }

        } else {
            throw new u45a(ud3a.ದ(1122, 17, 66));
        }

        // A sum whose x has no words is the neutral point, and such a sum never verifies.
        if (pointX.ᇁ == 0) {
            return false;
        }

        // Only the x coordinate of the sum takes part, taken through MultiPrecisionInteger.ሂ against the order and
        // then compared with r.
        MultiPrecisionInteger.ሂ(pointX, order, tmp);
        return MultiPrecisionInteger.る(tmp, r);
    }

    /**
     * Reads a key blob into state: an 8-byte header, then x, y and, for some headers, the private
     * value, all at one width. The first four bytes choose the format, and the length after the
     * header chooses the key type; an unknown length throws u2dcc. sk must hold at least four
     * bytes, and state.ᇁ keeps its old value when the blob has no private value.
     */
    public void decodeKey(byte[] sk) {

        if (sk[0] == 'E' && sk[1] == 'C' && sk[2] == 'D' && (sk[3] == 'P' || sk[3] == 'V')) {

            if (sk[3] != 'V' && sk[3] != 'P') {
                throw new u2dcc(ud3a.ದ(986, 20, 64));
            }

            // 'V' means x, y and the private value follow, and 'P' means only x and y; aux is the
            // number of fields the rest of the blob is divided by.
            boolean contains = (sk[3] == 'V');

            int offset = 8;
            boolean padded = false;

            int aux = 2;
            if (contains) {
                aux = 3;
            }

            // Example: a 'V' blob of 95 bytes gives (95 - 8) / 3 = 29, so type 9 with 28-byte
            // fields. x starts at 8, one byte is skipped, y starts at 37, two bytes are skipped,
            // and the private value starts at 67 and ends exactly at 95.
            int keyLen = ((sk.length - 8) / aux);

            // Lengths 32 and 24 map to types 10 and 8 with no gaps. Lengths 29 and 21 map to 9 and
            // 7, with fields one byte shorter and the skipped bytes of the padded layout.
            if (keyLen == 32) {
                this.state.ದ = 10;
            } else if (keyLen == 29) {
                this.state.ದ = 9;
                padded = true;
                keyLen = 28;
            } else if (keyLen == 24) {
                this.state.ದ = 8;
            } else if (keyLen == 21) {
                this.state.ದ = 7;
                padded = true;
                keyLen = 20;
            } else {
                throw new u2dcc(ud3a.ದ(972, 14, 9));
            }

            this.state.る = new byte[keyLen];
            this.state.ሂ = new byte[keyLen];

            System.arraycopy(sk, offset, this.state.る, 0, this.state.る.length);
            offset += keyLen;

            if (padded) { offset += 1; }

            System.arraycopy(sk, offset, this.state.ሂ, 0, this.state.ሂ.length);
            offset += keyLen;

            if (padded) { offset += 2; }

            if (contains) {

                this.state.ᇁ = new byte[keyLen];

                System.arraycopy(sk, offset, this.state.ᇁ, 0, this.state.ᇁ.length);
            }

        } else {

            // Any other header: an even fourth byte means the private value follows y, and an odd
            // one means x and y only. Lengths 32, 48 and 66 give types 0, 1 and 2 with no gaps; a
            // 48-byte key with its private value is 8 + 3·48 = 152 bytes. The same length maps to
            // another type in the branch above.
            boolean contains = ((sk[3] % 2) == 0);
            int keyLen = ((sk.length - 8) / (contains ? 3 : 2));
            int offset = 8;

            if (keyLen == 32) {
                this.state.ದ = 0;
            } else if (keyLen == 48) {
                this.state.ದ = 1;
            } else if (keyLen == 66) {
                this.state.ದ = 2;
            } else {
                throw new u2dcc(ud3a.ದ(894, 14, 121));
            }

            this.state.る = new byte[keyLen];
            this.state.ሂ = new byte[keyLen];

            System.arraycopy(sk, 8, this.state.る, 0, this.state.る.length);
            offset += keyLen;

            System.arraycopy(sk, offset, this.state.ሂ, 0, this.state.ሂ.length);

            if (contains) {

                this.state.ᇁ = new byte[keyLen];
                System.arraycopy(sk, offset + keyLen, this.state.ᇁ, 0, this.state.ᇁ.length);
            }
        }
    }

    /**
     * Makes an EdDSA signature from the private bytes state.ン and public bytes state.ʯ, which must
     * both be set and of equal length. Keys where state.ట() holds use 32-byte keys, a
     * CryptoFunctions.ሂ engine and a 64-byte result. Keys where state.ⶵ() holds use 57-byte keys,
     * Shake256 and a 114-byte result; any other key throws u45a. Within each, preHashed and
     * context pick the branch.
     */
    public byte[] ᇁ(byte[] message) throws u45a {

        if (this.closed) {
            throw new u45a(ud3a.ದ(1854, 30, 115));
        }

        if (state.ン == null || state.ʯ == null || state.ン.length != state.ʯ.length) {
            throw new u45a(ud3a.ದ(1884, 17, 38));
        }

        byte[] out;

        if (state.ట()) {

            out = new byte[64];

            // Pre-hashed branch: message must already be a 64-byte digest. The hashes take
            // DOM_ED25519_1, the context length and the context, which may be empty here.
            if (this.preHashed) {

                final boolean presigned = true;

                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ, priv = state.ン;

                if (priv.length != 32 || pub.length != 32) {
                    throw new u45a(MESSAGE_0);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                if (out.length < 64) {
                    throw new u45a(MESSAGE_2);
                }

                Ed25519Point point = new Ed25519Point();
                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2127, 6, 26));

                byte[] msgDigest, ctxLen, digest;

                if (presigned) {

                    if (msg.length != 64) {
                        throw new u45a(MESSAGE_3);
                    }

                    msgDigest = new byte[msg.length];
                    System.arraycopy(msg, 0, msgDigest, 0, msg.length);

                } else {

                    msgDigest = upd.る(msg, 0, msg.length);
                    upd.ᾇ();
                }

                // The private bytes are hashed, and the first 32 bytes of the digest become the
                // scalar after clamping. Byte 0 loses its low three bits, and byte 31 gets its top
                // bit cleared and bit 6 set. Bytes 32 to 63 are kept as the nonce prefix.
                digest = upd.る(priv, 0, priv.length);
                digest[0] &= 248;
                digest[31] &= 63;
                digest[31] |= 64;

                // Each new hash on the shared engine starts after a reset.
                upd.ᾇ();

                upd.ᇁ(DOM_ED25519_1, 0, DOM_ED25519_1.length, DOM_ED25519_1, 0);
                ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(digest, 32, 32);
                System.arraycopy(digest, 32, digest, 32, 32);

                upd.ᇁ(msgDigest, 0, msgDigest.length);

                // rHash goes through EdwardsCurveMath.ᇁ and becomes a point through
                // EdwardsCurveMath.る. That point is written to the first 32 bytes of out as R,
                // which the challenge hash below reads, so this step must come first.
                byte[] rHash = upd.る;
                EdwardsCurveMath.ᇁ(rHash);
                EdwardsCurveMath.る(point, rHash);
                EdwardsCurveMath.ᇁ(out, point);

                // The challenge hash takes the same prefix and context again, then R, the public
                // key and the message digest.
                upd.ᾇ();
                upd.ᇁ(DOM_ED25519_1, 0, DOM_ED25519_1.length, DOM_ED25519_1, 0);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(out, 0, 32);
                System.arraycopy(out, 0, out, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(msgDigest, 0, msgDigest.length);
                byte[] kHash = upd.る;

                EdwardsCurveMath.ᇁ(kHash);
                // S is computed from kHash, the clamped scalar in digest and rHash, and written at
                // offset 32, completing R followed by S.
                EdwardsCurveMath.ᇁ(out, 32, kHash, digest, rHash);

            } else if (context != null && context.length != 0) {

                // Context branch, taken only without preHashed and with a non-empty context: the
                // same steps with DOM_ED25519_0 and the full message in place of a digest.
                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ, priv = state.ン;

                if (priv.length != 32 || pub.length != 32) {
                    throw new u45a(MESSAGE_0);
                }

                if (ctx.length == 0 || ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                if (out.length < 64) {
                    throw new u45a(MESSAGE_2);
                }

                Ed25519Point point = new Ed25519Point();
                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2121, 6, 78));

                byte[] ctxLen;
                byte[] digest = upd.る(priv);

                digest[0] &= 248;
                digest[31] &= 63;
                digest[31] |= 64;

                upd.ᾇ();
                upd.ᇁ(DOM_ED25519_0, 0, DOM_ED25519_0.length, DOM_ED25519_0, 0);

                ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);
                upd.ሂ(ctx, 0, ctx.length);

                System.arraycopy(ctx, 0, ctx, 0, ctx.length);
                upd.ሂ(digest, 32, 32);

                System.arraycopy(digest, 32, digest, 32, 32);
                upd.ᇁ(msg, 0, msg.length);

                byte[] rHash = upd.る;
                EdwardsCurveMath.ᇁ(rHash);

                EdwardsCurveMath.る(point, rHash);
                EdwardsCurveMath.ᇁ(out, point);

                upd.ᾇ();
                upd.ᇁ(DOM_ED25519_0, 0, DOM_ED25519_0.length, DOM_ED25519_0, 0);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(out, 0, 32);
                System.arraycopy(out, 0, out, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(msg, 0, msg.length);
                byte[] kHash = upd.る;

                EdwardsCurveMath.ᇁ(kHash);
                EdwardsCurveMath.ᇁ(out, 32, kHash, digest, rHash);

            } else {

                // Plain branch: no prefix and no context. The nonce hash covers the second half of
                // the key digest and the message, and the challenge hash covers R, the public key
                // and the message.
                byte[] msg = message;

                byte[] pub = state.ʯ, priv = state.ン;

                if (priv.length != 32 || pub.length != 32) {
                    throw new u45a(MESSAGE_0);
                }

                if (out.length < 64) {
                    throw new u45a(MESSAGE_2);
                }

                Ed25519Point point = new Ed25519Point();
                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2115, 6, 67));

                byte[] digest = upd.る(priv, 0, priv.length);

                digest[0] &= 248;
                digest[31] &= 63;
                digest[31] |= 64;

                upd.ᾇ();
                upd.ሂ(digest, 32, 32);

                System.arraycopy(digest, 32, digest, 32, 32);
                upd.ᇁ(msg, 0, msg.length);

                byte[] rHash = upd.る;
                EdwardsCurveMath.ᇁ(rHash);
                EdwardsCurveMath.る(point, rHash);

                EdwardsCurveMath.ᇁ(out, point);

                upd.ᾇ();
                upd.ሂ(out, 0, 32);
                System.arraycopy(out, 0, out, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(msg, 0, msg.length);
                byte[] kHash = upd.る;

                EdwardsCurveMath.ᇁ(kHash);
                EdwardsCurveMath.ᇁ(out, 32, kHash, digest, rHash);
            }

        } else {

            // Any key for which state.ట() does not hold must pass state.ⶵ(). The 114-byte output
            // holds a 57-byte R, a 56-byte S and a final zero byte.
            if (!state.ⶵ()) {
                throw new u45a(ud3a.ದ(1901, 17, 65));
            }

            out = new byte[114];

            if (this.preHashed) {

                final boolean presigned = true;

                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ, priv = state.ン;

                if (priv.length != 57 || pub.length != 57) {
                    throw new u45a(MESSAGE_0);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                if (out.length != 114) {
                    throw new u45a(MESSAGE_2);
                }

                Ed448Point point = new Ed448Point();
                Shake256 upd = new Shake256();

                byte[] msgDigest, ctxLen, digest;

                if (presigned) {

                    if (msg.length != 64) {
                        throw new u45a(MESSAGE_3);
                    }

                    msgDigest = new byte[msg.length];
                    System.arraycopy(msg, 0, msgDigest, 0, msg.length);

                } else {

                    upd.ᇁ = 512;
                    msgDigest = upd.る(msg, 0, msg.length);
                }

                upd.ᾇ();
                // ᇁ is a size in bits, so 912 asks Shake256 for 114 bytes. It is set again after
                // every reset.
                upd.ᇁ = 912;

                // Hashing the 57 private bytes gives 114 bytes. The first 57 become the scalar
                // after clamping, with byte 0 losing its low two bits and byte 55 getting its top
                // bit; bytes 57 to 113 are the nonce prefix.
                digest = upd.る(priv, 0, 57);
                digest[0] &= 252;
                digest[55] |= 128;

                // Scalars here are 14 ints wide, 14 × 32 = 448 bits.
                int[] scalar = new int[14];
                EdwardsCurveMath.る(scalar, digest);
                upd.ᾇ();
                upd.ᇁ = 912;

                upd.ᇁ(DOM_ED448_1, 0, DOM_ED448_1.length, DOM_ED448_1, 0);
                ctxLen = StringUtil.ᇁ(ctx.length);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(digest, 57, 57);
                System.arraycopy(digest, 57, digest, 57, 57);

                upd.ᇁ(msgDigest, 0, msgDigest.length);

                // rHash is loaded into 14 ints at its full length, made into the point R, and
                // encoded into the first 57 bytes of out, which the challenge hash then reads.
                byte[] rHash = CryptoFunctions.ᇁ(upd);
                int[] r = new int[14];

                EdwardsCurveMath.ᇁ(r, rHash, rHash.length);
                EdwardsCurveMath.ᇁ(point, r);
                EdwardsCurveMath.ᇁ(out, point);

                upd.ᾇ();
                upd.ᇁ = 912;

                upd.ᇁ(DOM_ED448_1, 0, DOM_ED448_1.length, DOM_ED448_1, 0);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);
                upd.ሂ(ctx, 0, ctx.length);

                System.arraycopy(ctx, 0, ctx, 0, ctx.length);
                upd.ሂ(out, 0, 57);

                System.arraycopy(out, 0, out, 0, 57);
                upd.ሂ(pub, 0, 57);

                System.arraycopy(pub, 0, pub, 0, 57);
                upd.ᇁ(msgDigest, 0, msgDigest.length);

                byte[] kHash = upd.る;
                int[] k = new int[14];

                EdwardsCurveMath.ᇁ(k, kHash, kHash.length);
                // S is formed in r from k and the scalar, each 14 ints wide, and then written as
                // 56 bytes at offset 57. out[113] stays zero, the byte the verifier requires.
                EdwardsCurveMath.ᇁ(r, 14, k, 14, scalar, 14, -1);
                byte[] sBytes = new byte[56];

                EdwardsCurveMath.ᇁ(sBytes, r, 56);
                System.arraycopy(sBytes, 0, out, 57, 56);

                out[113] = 0;

            } else {

                // Non-pre-hashed branch: DOM_ED448_0 and the context, possibly empty, are always
                // hashed, and the full message takes the place of the digest.
                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ, priv = state.ン;

                if (priv.length != 57 || pub.length != 57) {
                    throw new u45a(MESSAGE_0);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                if (out.length != 114) {
                    throw new u45a(MESSAGE_2);
                }

                Ed448Point point = new Ed448Point();
                Shake256 upd = new Shake256();

                upd.ᇁ = 912;
                byte[] digest = upd.る(priv, 0, 57);

                digest[0] &= 252;
                digest[55] |= 128;

                int[] scalar = new int[14];
                EdwardsCurveMath.る(scalar, digest);

                upd.ᾇ();
                upd.ᇁ = 912;
                upd.ᇁ(DOM_ED448_0, 0, DOM_ED448_0.length, DOM_ED448_0, 0);

                byte[] ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);
                upd.ሂ(ctx, 0, ctx.length);

                System.arraycopy(ctx, 0, ctx, 0, ctx.length);
                upd.ሂ(digest, 57, 57);

                System.arraycopy(digest, 57, digest, 57, 57);
                upd.ᇁ(msg, 0, msg.length);

                byte[] rHash = CryptoFunctions.ᇁ(upd);
                int[] r = new int[14];

                EdwardsCurveMath.ᇁ(r, rHash, rHash.length);
                EdwardsCurveMath.ᇁ(point, r);
                EdwardsCurveMath.ᇁ(out, point);

                upd.ᾇ();
                upd.ᇁ = 912;
                upd.ᇁ(DOM_ED448_0, 0, DOM_ED448_0.length, DOM_ED448_0, 0);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(out, 0, 57);
                System.arraycopy(out, 0, out, 0, 57);

                upd.ሂ(pub, 0, 57);
                System.arraycopy(pub, 0, pub, 0, 57);

                upd.ᇁ(msg, 0, msg.length);
                byte[] kHash = upd.る;

                int[] k = new int[14];
                EdwardsCurveMath.ᇁ(k, kHash, kHash.length);

                EdwardsCurveMath.ᇁ(r, 14, k, 14, scalar, 14, -1);
                byte[] sBytes = new byte[56];
                EdwardsCurveMath.ᇁ(sBytes, r, 56);

                System.arraycopy(sBytes, 0, out, 57, 56);
                out[113] = 0;
            }
        }

        return out;
    }

    /**
     * Checks an EdDSA signature against state.ʯ. Wrong sizes and bad encodings give false. A
     * closed engine throws, as do a context over 255 bytes and a pre-hashed message that is not 64
     * bytes. Keys for which neither state.ట() nor state.ⶵ() holds give false.
     */
    public boolean ᇁ(byte[] message, byte[] sig) throws u45a {

        if (this.closed) {
            throw new u45a(ud3a.ದ(1918, 30, 21));
        }

        // The public key must have the size that state.ʯ() gives for the type; otherwise the
        // answer is false rather than an exception.
        if (state.ʯ == null || state.ʯ.length != state.ʯ()) {
            return false;
        }

        if (this.state.ట()) {

            if (sig.length != 64) {
                return false;
            }

            if (this.preHashed) {

                final boolean presigned = true;

                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ;

                if (pub.length != 32) {
                    throw new u45a(MESSAGE_1);
                }

                if (sig.length != 64) {
                    throw new u45a(MESSAGE_2);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                Ed25519Point point = new Ed25519Point();
                Ed25519CheckPoint check = new Ed25519CheckPoint();

                // An S whose last byte has any of its top three bits set is refused, as is a
                // public key that EdwardsCurveMath.ᇁ cannot load as a point.
                if ((sig[63] & 0xe0) != 0 || !EdwardsCurveMath.ᇁ(point, pub)) {
                    return false;
                }

                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2145, 6, 94));

                byte[] ctxLen, msgDigest;

                if (presigned) {

                    if (msg.length != 64) {
                        throw new u45a(MESSAGE_3);
                    }

                    msgDigest = new byte[msg.length];
                    System.arraycopy(msg, 0, msgDigest, 0, msg.length);

                } else {

                    msgDigest = upd.る(msg, 0, msg.length);
                    upd.ᾇ();
                }

                // S is the second half of sig. The first half, R, is hashed below and is what the
                // recomputed encoding is compared with.
                byte[] sBytes = new byte[32];
                System.arraycopy(sig, 32, sBytes, 0, 32);

                ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ᇁ(DOM_ED25519_1, 0, DOM_ED25519_1.length, DOM_ED25519_1, 0);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(sig, 0, 32);
                System.arraycopy(sig, 0, sig, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(msgDigest, 0, msgDigest.length);
                byte[] kHash = upd.る;

                // kHash goes through EdwardsCurveMath.ᇁ, and a check point is built from it, the
                // public point and S. The 32-byte encoding of that point must equal R byte for
                // byte.
                EdwardsCurveMath.ᇁ(kHash);
                EdwardsCurveMath.ᇁ(check, kHash, point, sBytes);

                byte[] encoded = new byte[32];
                EdwardsCurveMath.ᇁ(encoded, check);

                boolean equal = true;

                for (int i = 0; i < 32; i++) {
                    if (encoded[i] != sig[i]) {
                        equal = false;
                        break;
                    }
                }

                return equal;

            } else if (context != null && context.length != 0) {

                // Context branch: DOM_ED25519_0, the context and the full message take part in the
                // hash, as in the signer's context branch.
                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ;

                if (pub.length != 32) {
                    throw new u45a(MESSAGE_1);
                }

                if (sig.length != 64) {
                    throw new u45a(MESSAGE_2);
                }

                if (ctx.length == 0 || ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                Ed25519Point point = new Ed25519Point();
                Ed25519CheckPoint check = new Ed25519CheckPoint();

                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2139, 6, 83));

                if ((sig[63] & 0xe0) != 0 || !EdwardsCurveMath.ᇁ(point, pub)) {
                    return false;
                }

                byte[] sBytes = new byte[32];
                System.arraycopy(sig, 32, sBytes, 0, 32);

                byte[] ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ᇁ(DOM_ED25519_0, 0, DOM_ED25519_0.length, DOM_ED25519_0, 0);

                upd.ሂ(ctxLen, 0, ctxLen.length);
                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);

                upd.ሂ(ctx, 0, ctx.length);
                System.arraycopy(ctx, 0, ctx, 0, ctx.length);

                upd.ሂ(sig, 0, 32);
                System.arraycopy(sig, 0, sig, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(msg, 0, msg.length);

                byte[] kHash = upd.る;
                EdwardsCurveMath.ᇁ(kHash);

                EdwardsCurveMath.ᇁ(check, kHash, point, sBytes);

                byte[] encoded = new byte[32];
                EdwardsCurveMath.ᇁ(encoded, check);

                boolean equal = true;

                for (int i = 0; i < 32; i++) {
                    if (encoded[i] != sig[i]) {
                        equal = false;
                        break;
                    }
                }

                return equal;

            } else {

                // Plain branch: the challenge hash covers R, the public key and the message with
                // no prefix, matching the signer's plain branch.
                byte[] pub = state.ʯ;

                if (pub.length != 32) {
                    throw new u45a(MESSAGE_1);
                }

                if (sig.length != 64) {
                    throw new u45a(MESSAGE_2);
                }

                Ed25519Point point = new Ed25519Point();
                Ed25519CheckPoint check = new Ed25519CheckPoint();

                DigestEngine upd = CryptoFunctions.ሂ(ud3a.ದ(2133, 6, 4));

                if ((sig[63] & 0xe0) != 0 || !EdwardsCurveMath.ᇁ(point, pub)) {
                    return false;
                }

                byte[] sBytes = new byte[32];
                System.arraycopy(sig, 32, sBytes, 0, 32);

                upd.ሂ(sig, 0, 32);
                System.arraycopy(sig, 0, sig, 0, 32);

                upd.ሂ(pub, 0, 32);
                System.arraycopy(pub, 0, pub, 0, 32);

                upd.ᇁ(message, 0, message.length);

                byte[] kHash = upd.る;
                EdwardsCurveMath.ᇁ(kHash);

                EdwardsCurveMath.ᇁ(check, kHash, point, sBytes);

                byte[] encoded = new byte[32];
                EdwardsCurveMath.ᇁ(encoded, check);

                boolean equal = true;

                for (int i = 0; i < 32; i++) {
                    if (encoded[i] != sig[i]) {
                        equal = false;
                        break;
                    }
                }

                return equal;
            }

        } else if (this.state.ⶵ()) {

            // 57-byte keys: the signature must be 114 bytes with a last byte of zero, and both the
            // public key and R must load as points.
            if (sig.length != 114) {
                return false;
            }

            if (this.preHashed) {

                final boolean presigned = true;

                byte[] msg = message, ctx = this.context;

                byte[] pub = state.ʯ;

                if (pub.length != 57) {
                    throw new u45a(MESSAGE_1);
                }

                if (sig.length != 114) {
                    throw new u45a(MESSAGE_2);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                Ed448AccumulatorPoint sum = new Ed448AccumulatorPoint();
                Ed448AccumulatorPoint rExt = new Ed448AccumulatorPoint();
                Ed448AccumulatorPoint sBase = new Ed448AccumulatorPoint();

                Ed448AddendPoint rProj = new Ed448AddendPoint();

                Ed448Point pubPoint = new Ed448Point();
                Ed448Point rPoint = new Ed448Point();

                if (sig[113] != 0 || !EdwardsCurveMath.ᇁ(pubPoint, pub) || !EdwardsCurveMath.ᇁ(rPoint, sig)) {
                    return false;
                }

                byte[] sBytes = new byte[57];
                int[] s = new int[14];

                // S is taken from bytes 57 to 113 of sig, 57 bytes including the final zero byte.
                System.arraycopy(sig, 57, sBytes, 0, 57);

                // An S that EdwardsCurveMath.る rejects with 0 makes the signature invalid rather than raising
                // an error.
                if (EdwardsCurveMath.る(s, sBytes) == 0) {
                    return false;
                }

                Shake256 upd = new Shake256();
                byte[] ctxLen, msgDigest;

                if (presigned) {

                    if (msg.length != 64) {
                        throw new u45a(MESSAGE_3);
                    }

                    msgDigest = new byte[msg.length];
                    System.arraycopy(msg, 0, msgDigest, 0, msg.length);

                } else {

                    upd.ᇁ = 512;
                    msgDigest = upd.る(msg, 0, msg.length);
                }

                // The challenge hash mirrors the signer's: DOM_ED448_1, the context length, the
                // context, R, the public key and the 64-byte digest, with the size set back to 912
                // bits after the reset.
                upd.ᾇ();
                upd.ᇁ = 912;

                upd.ᇁ(DOM_ED448_1, 0, DOM_ED448_1.length, DOM_ED448_1, 0);

                ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);
                upd.ሂ(ctx, 0, ctx.length);

                System.arraycopy(ctx, 0, ctx, 0, ctx.length);
                upd.ሂ(sig, 0, 57);

                System.arraycopy(sig, 0, sig, 0, 57);
                upd.ሂ(pub, 0, 57);

                System.arraycopy(pub, 0, pub, 0, 57);
                upd.ᇁ(msgDigest, 0, msgDigest.length);

                byte[] kHash = CryptoFunctions.ᇁ(upd);

                int[] k = new int[14];
                int[] decoded = new int[14];
                EdwardsCurveMath.ᇁ(k, kHash, kHash.length);
                EdwardsCurveMath.る(decoded, sig);

                // sBase is built from S at 448 bits, and sum from the public point scaled by k
                // with R added through rProj; these are the two sides of S·B = R + k·A. Both pass
                // through the one-argument EdwardsCurveMath.ᇁ before they are compared.
                EdwardsCurveMath.ᇁ(sBase, s, 448);

                EdwardsCurveMath.ᇁ(sum, pubPoint);
                EdwardsCurveMath.ᇁ(sum, k);
                EdwardsCurveMath.ᇁ(rExt, rPoint);

                EdwardsCurveMath.ᇁ(rProj, rExt);
                EdwardsCurveMath.ᇁ(sum, rProj);

                EdwardsCurveMath.ᇁ(sBase);
                EdwardsCurveMath.ᇁ(sum);

                return EdwardsCurveMath.ᇁ(sum, sBase);

            } else {

                byte[] msg = message, ctx = this.context;
                byte[] pub = state.ʯ;

                if (pub.length != 57) {
                    throw new u45a(MESSAGE_1);
                }

                if (sig.length != 114) {
                    throw new u45a(MESSAGE_2);
                }

                if (ctx.length > 255) {
                    throw new u45a(MESSAGE_4);
                }

                Ed448AccumulatorPoint sum = new Ed448AccumulatorPoint();
                Ed448AccumulatorPoint rExt = new Ed448AccumulatorPoint();
                Ed448AccumulatorPoint sBase = new Ed448AccumulatorPoint();

                Ed448AddendPoint rProj = new Ed448AddendPoint();

                Ed448Point pubPoint = new Ed448Point();
                Ed448Point rPoint = new Ed448Point();

                if (sig[113] != 0 || !EdwardsCurveMath.ᇁ(pubPoint, pub) || !EdwardsCurveMath.ᇁ(rPoint, sig)) {
                    return false;
                }

                byte[] sBytes = new byte[57];
                int[] s = new int[14];

                System.arraycopy(sig, 57, sBytes, 0, 57);

                if (EdwardsCurveMath.る(s, sBytes) == 0) {
                    return false;
                }

                // Non-pre-hashed branch: a new Shake256 at 912 bits hashes DOM_ED448_0, the
                // context, R, the public key and the full message.
                Shake256 upd = new Shake256();
                upd.ᇁ = 912;

                upd.ᇁ(DOM_ED448_0, 0, DOM_ED448_0.length, DOM_ED448_0, 0);

                byte[] ctxLen = StringUtil.ᇁ(ctx.length);
                upd.ሂ(ctxLen, 0, ctxLen.length);

                System.arraycopy(ctxLen, 0, ctxLen, 0, ctxLen.length);
                upd.ሂ(ctx, 0, ctx.length);

                System.arraycopy(ctx, 0, ctx, 0, ctx.length);
                upd.ሂ(sig, 0, 57);

                System.arraycopy(sig, 0, sig, 0, 57);
                upd.ሂ(pub, 0, 57);

                System.arraycopy(pub, 0, pub, 0, 57);
                upd.ᇁ(msg, 0, msg.length);

                byte[] kHash = CryptoFunctions.ᇁ(upd);
                int[] k = new int[14];

                EdwardsCurveMath.ᇁ(k, kHash, kHash.length);
                EdwardsCurveMath.る(new int[14], sig);

                EdwardsCurveMath.ᇁ(sBase, s, 448);

                EdwardsCurveMath.ᇁ(sum, pubPoint);
                EdwardsCurveMath.ᇁ(sum, k);
                EdwardsCurveMath.ᇁ(rExt, rPoint);

                EdwardsCurveMath.ᇁ(rProj, rExt);
                EdwardsCurveMath.ᇁ(sum, rProj);

                EdwardsCurveMath.ᇁ(sBase);
                EdwardsCurveMath.ᇁ(sum);

                return EdwardsCurveMath.ᇁ(sum, sBase);
            }
        }

        // Keys for which neither state.ట() nor state.ⶵ() holds never verify.
        return false;
    }

    /**
     * Throws u45a unless state.ン() holds, key is non-null with key.ದ() true, and both keys have
     * the same type ದ. It changes nothing.
     */
    public final void checkKeyType(CurveKey key) throws u45a {
        if (!this.state.ン()) {
            throw new u45a(ud3a.ದ(559, 47, 117));
        }

        if (key == null || !key.ದ()) {
            throw new u45a(ud3a.ದ(606, 24, 86));
        }

        if (state.ದ != key.ದ) {
            throw new u45a(ud3a.ದ(630, 53, 50));
        }
    }

    /**
     * Throws u45a unless state has a domain that passes the checks below and the key then passes
     * state.る(paramsCheck). The message for a bad domain differs from the one for a good domain
     * with a failing key.
     */
    public final void checkState() throws u45a {

        if (state.ᾇ() != null) {

            EcCurveDomain domain = state.ᾇ();

            // The table id must be 0 to 80, the field type 24577 or 24578, and the arithmetic id
            // 24832 to 24842. EcCurveDomain.add gives its seven curves 24832 to 24838 in the order
            // they are added, while a domain made with the constructor keeps ᥝ = -1 until it is
            // set and fails here.
            boolean valid = (domain.ᥝ >= 0 && domain.ᥝ <= 80);
            valid = valid && (domain.Ⲱ == 24577 || domain.Ⲱ == 24578);

            valid = valid && (domain.Љ >= 24832 && domain.Љ <= 24842);
            valid = valid && (domain.る.length != 0);
            valid = valid && (domain.ሂ.length != 0);
            valid = valid && (domain.ᇁ.length != 0);
            valid = valid && (domain.ン.length != 0);
            valid = valid && (domain.ᾇ.length != 0);
            valid = valid && (domain.ʯ.length != 0);

            if (valid) {
                if (state.る(this.paramsCheck)) {
                    return;
                }
                throw new u45a(ud3a.ದ(1053, 18, 20));
            }
        }

        throw new u45a(ud3a.ದ(1029, 24, 56));
    }

    static {

        // The texts are fetched from ud3a.ದ once, when the class loads, and every engine shares
        // them.
        TEXT_0 = ud3a.ದ(0, 17, 34);
        TEXT_1 = ud3a.ದ(17, 4, 92);

        TEXT_2 = ud3a.ದ(21, 4, 74);

        TEXT_3 = ud3a.ದ(25, 7, 69);

        ud3a.ದ(32, 16, 101);
        TEXT_4 = ud3a.ದ(48, 8, 57);
        ud3a.ದ(56, 10, 121);
        ud3a.ದ(66, 10, 120);
        ud3a.ದ(76, 10, 91);
        ud3a.ದ(86, 5, 45);
        ud3a.ದ(91, 39, 52);

        EMPTY_CONTEXT = new byte[0];

        MESSAGE_0 = ud3a.ದ(1948, 24, 50);
        MESSAGE_1 = ud3a.ದ(1972, 31, 52);
        ud3a.ದ(2003, 31, 90);
        MESSAGE_2 = ud3a.ದ(2034, 30, 11);
        MESSAGE_3 = ud3a.ದ(2064, 23, 34);
        MESSAGE_4 = ud3a.ದ(2087, 28, 54);

        // The two arrays of each pair differ only in their last byte. The signers and verifiers
        // use _1 for pre-hashed input and _0 otherwise.
        DOM_ED25519_0 = new byte[] {
            83, 105, 103, 69, 100, 50, 53, 53, 49, 57, 32, 110, 111, 32, 69, 100,
            50, 53, 53, 49, 57, 32, 99, 111, 108, 108, 105, 115, 105, 111, 110, 115, 0
        };

        DOM_ED25519_1 = new byte[] {
            83, 105, 103, 69, 100, 50, 53, 53, 49, 57, 32, 110, 111, 32, 69, 100,
            50, 53, 53, 49, 57, 32, 99, 111, 108, 108, 105, 115, 105, 111, 110, 115, 1
        };

        DOM_ED448_0 = new byte[] { 83, 105, 103, 69, 100, 52, 52, 56, 0 };
        DOM_ED448_1 = new byte[] { 83, 105, 103, 69, 100, 52, 52, 56, 1 };

        byte[] derivePkLabel = {100, 101, 114, 105, 118, 101, 112, 107};
        byte[] signNonceLabel = {115, 105, 103, 110, 111, 110, 99, 101};
    }
}
