/*
 * Encrypts data through an abstract block function ሂ() that transforms the shared work block ᾇ in
 * place. Each mode method loads input or the register ʯ into ᾇ, calls ሂ() and copies the result
 * out. The chaining and feedback modes store their final state back into ʯ, so consecutive calls
 * continue one stream. The one-shot ᇁ(input, pos, length) sends stream ciphers through a single
 * pass, runs ciphertext stealing for mode 5 over the held-back bytes, and otherwise pads the tail
 * to a whole block before running the selected mode.
 */
package nts;

public abstract class BlockEncryptor extends BlockModeTransform {

    public BlockEncryptor(byte[] iv, int mode, int padding, int paddingChar, int saveIntLen, int bufferSize)   {
        super(iv, mode, padding, paddingChar, saveIntLen, bufferSize)   ;
    }

    /**
     * Every mode below relies on this call to transform all of ᾇ in place.
     */
    public abstract void ሂ() throws Exception   ;

    public void ᇁ(byte[] key, byte[]  salt, int iteration)  throws u45a {
    }

    // each block is processed on its own
    @Override
    public void ᵏ(byte[] input, int pos, int length, byte[] output, int outpos) throws Exception {
        // Each round consumes a whole block of る bytes, so length is expected to be a multiple of
        // る; with る 8 and length 16 the loop runs twice.
        while (length > 0) {
            System.arraycopy(input, pos, ᾇ, 0, る);
            pos += る;
            ሂ();
            System.arraycopy(ᾇ, 0, output, outpos, る);
            length -= る;
            outpos += る;
        }
    }


    // input is chained with the previous block before processing
    @Override
    public void ʯ(final byte[] input, int pos, int length, final byte[] output, int outpos) throws Exception {
        // The register seeds ᾇ, and after each encryption ᾇ holds the ciphertext that is XORed
        // into the next block.
        System.arraycopy(ʯ, 0, ᾇ, 0, る);
        while (length > 0) {
            for (int i = 0; i < る; i++) {
                ᾇ[i] ^= input[pos++];
            }
            ሂ();
            System.arraycopy(ᾇ, 0, output, outpos, る);
            length -= る;
            outpos += る;
        }
        // Saving the last ciphertext lets the next call continue the same chain.
        System.arraycopy(ᾇ, 0, ʯ, 0, る);
    }


    // full-block keystream feedback
    @Override
    public void ట(final byte[] input, int pos, int length, final byte[] output, int outpos) throws Exception {
        System.arraycopy(ʯ, 0, ᾇ, 0, る);

        while (length > 0) {
            // ᾇ is re-encrypted with no input mixed in, so the keystream does not depend on the
            // data; a partial last block still saves the full block into ʯ.
            ሂ();
            int movelen = Math.min(length, る);
            for (int i = 0; i < movelen; i++) {
                output[outpos++] = (byte)(ᾇ[i] ^ input[pos++]);
                length--;
            }
        }
        System.arraycopy(ᾇ, 0, ʯ, 0, る);
    }


    // one byte at a time, the keystream byte is shifted back in
    @Override
    public void ᾇ(final byte[] input, int pos, int inlen, final byte[] output, int outpos) throws Exception {
        System.arraycopy(ʯ, 0, ᾇ, 0, る);

        // ሂ() overwrites ᾇ, so bb keeps the register as it was before encryption for the shift
        // below.
        final byte[] bb = new byte[る];
        while (inlen > 0) {
            System.arraycopy(ᾇ, 0, bb, 0, る);
            ሂ();
            output[outpos++] = (byte)(ᾇ[0] ^ input[pos++]);
            inlen--;

            // This must run before the copy below, which overwrites ᾇ[0]; the register moves left
            // one byte and the keystream byte enters at the end.
            ᾇ[る - 1] = ᾇ[0];

            System.arraycopy(bb, 1, ᾇ, 0, る - 1);
        }

        System.arraycopy(ᾇ, 0, ʯ, 0, る);
    }

    // one byte at a time, the output byte is shifted back in
    @Override
    public void ሂ(final byte[] input, int pos, int inlen, final byte[] output, int outpos) throws Exception {
        System.arraycopy(ʯ, 0, ᾇ, 0, る);

        final int ivSize = る;

        final byte[] bb = new byte[ivSize];

        while (inlen > 0) {
            System.arraycopy(ᾇ, 0, bb, 0, ivSize);
            ሂ();
            final byte ch = (byte) (ᾇ[0] ^ input[pos++]);
            // The ciphertext byte, not the keystream byte, is fed into the end of the shifted
            // register.
            ᾇ[ivSize - 1] = ch;
            output[outpos++] = ch;

            inlen--;

            System.arraycopy(bb, 1, ᾇ, 0, ivSize - 1);
        }

        System.arraycopy(ᾇ, 0, ʯ, 0, る);
    }


    // full-block output feedback
    @Override
    public void ભ(final byte[] input, int pos, int length, final byte[] output, int outpos) throws Exception {
        System.arraycopy(ʯ, 0, ᾇ, 0, る);

        while (length > 0) {
            ሂ();
            final int n = Math.min(length, る);

            for (int i = 0; i < n; i++) {
                // The ciphertext replaces the keystream in ᾇ so it feeds the next encryption;
                // after a partial block the unused keystream bytes stay and are saved into ʯ.
                ᾇ[i] = (byte)(ᾇ[i] ^ input[pos++]);
                output[outpos++] = ᾇ[i];
                length--;
            }
        }
        System.arraycopy(ᾇ, 0, ʯ, 0, る);
    }


    // whole input is processed in a single pass
    @Override
    public void ⶵ(final byte[] input, int pos, int length, final byte[] output, int outpos) throws Exception {
        // ᾇ is resized to the exact input length so that ሂ() sees the whole input at once.
        if (ᾇ == null || ᾇ.length != length) {
            ᾇ = new byte[length];
        }
        System.arraycopy(input, pos, ᾇ, 0, length);

        ሂ();
        System.arraycopy(ᾇ, 0, output, outpos, length);
    }


    // counter mode, the position inside the keystream block survives between calls
    @Override
    public void ン(final byte[] input, int pos, int length, final byte[] output, int outpos) throws Exception {
        while (length > 0) {
            // A new keystream block is made only when the position ⶵ has wrapped to 0.
            if (ⶵ == 0) {
                System.arraycopy(ʯ, 0, ᾇ, 0, る);
                ሂ();
            }

            final int start = ⶵ;
            int copylen = る - start;
            // With る 16, ⶵ 10 and length 4, copylen 6 is cut to 4 and ⶵ becomes 14; a later call
            // with 6 bytes uses bytes 14 and 15, increments the counter and resets ⶵ.
            if (copylen > length) {
                copylen = length;
                ⶵ += copylen;
            }
            else {
                る(ʯ);
                ⶵ = 0;
            }

            final int end = start + copylen;
            for (int i = start; i < end; i++) {
                output[outpos++] = (byte)(ᾇ[i] ^ input[pos++]);
            }
            length -= copylen;
        }
    }


    @Override
    public byte[] ᇁ(byte[] input, int pos, int length) throws Exception {
        if (pos + length > input.length) {
            throw new Exception(ud3a.Ⲱ(183, 58, 97));
        }

        // Stream ciphers skip the block modes and padding entirely.
        if (ᵏ) {
            byte[] result = new byte[length];
            ⶵ(input, pos, length, result, 0);
            return result;
        }

        byte[] result;

        // mode 5: the last two blocks are swapped and the final one is cut to the pending length
        if (ン == 5) {

            // With る 8, ట 0 and length 20, ದ encrypts 8 bytes and holds back 12; txt encrypts
            // ભ[0..8), ભ[12..16) is zeroed, txt1 encrypts ભ[8..16), and the output is 8 + 8 + 4 =
            // 20 bytes.
            result = new byte[length + ట];
            int txtlen = ದ(input, pos, length, result, 0);

            // At most one held-back block leaves nothing to steal from, so that case throws.
            if (ట > る) {
                byte[] txt = new byte[る];
                ʯ(ભ, 0, る, txt, 0);
                for (int i = ట; i < ભ.length; i++) {
                    ભ[i] = 0;
                }

                byte[] txt1 = new byte[る];
                ʯ(ભ, る, る, txt1, 0);

                int totalLength = txtlen + ట;

                byte[] finalResult;
                finalResult = new byte[totalLength];
                System.arraycopy(result, 0, finalResult, 0, txtlen);

                int pos2 = txtlen;
                // The last two blocks are swapped: txt1 comes first, then txt cut to the ట - る
                // pending bytes.
                System.arraycopy(txt1, 0, finalResult, pos2, txt1.length);

                pos2 = txtlen + txt1.length;

                System.arraycopy(txt, 0, finalResult, pos2, ట - る);

                return finalResult;
            }
            else {
                throw new Exception(ud3a.Ⲱ(129, 54, 42));
            }
        }

        byte[] input2 = input;
        int pos2 = pos;
        int length2 = length;

        // Mode 3 never pads here, and with no padding a partial tail is accepted only in modes 4
        // and 6.
        if (ン != 3) {
            int modlen = length2 % る;
            if (modlen > 0 && ದ == 1 && ン != 4 && ン != 6) {
                throw new Exception(ud3a.Ⲱ(241, 70, 10));
            }

            // padding 1 means no padding
            if (ದ != 1) {
                // An aligned input gets a whole extra block: with る 8, length 13 gives spaceNeed
                // 3, while length 16 gives 8.
                int spaceNeed = る - modlen;
                if (spaceNeed > 0) {
                    input2 = new byte[length2 + spaceNeed];
                    System.arraycopy(input, pos, input2, 0, length2);

                    byte bb = 0;
                    // Padding 2 fills every byte with the count and padding 3 fills with zeros.
                    // Padding 4 uses zeros, and padding 5 uses bytes from CryptoFunctions.る, each ending
                    // with the count.
                    switch (ದ) {
                        case 2:
                        case 4:
                        case 5: {
                            bb = (byte) spaceNeed;
                            break;
                        }
                        case 3: {
                            bb = 0;
                            break;
                        }
                        default:
                            break;
                    }

                    byte[] paddingBytes = null;
                    if (ದ == 5) {
                        if (ComponentBase.ᒢ) {
                            // These bytes are taken only when ComponentBase.ᒢ is set; otherwise
                            // the call fails with error 702.
                            paddingBytes = CryptoFunctions.る(る);
                        } else {
                            throw new u2dcc(702, ud3a.Ⲱ(311, 23, 62));
                        }
                    }

                    // the last padding byte always carries bb
                    for (int i = length2; i < length2 + spaceNeed; i++) {
                        byte ch = bb;
                        if (i < length2 + spaceNeed - 1) {
                            if (ದ == 4) {
                                ch = 0;
                            }
                            if (ದ == 5) {
                                // paddingBytes has る entries, so i % る stays in range.
                                ch = paddingBytes[i % る];
                            }

                        }
                        input2[i] = ch;
                    }
                    length2 += spaceNeed;
                    // The padded copy starts at index 0, so the original offset no longer applies.
                    pos2 = 0;
                }
            }
        }

        result = new byte[length2];
        る(input2, pos2, length2, result, 0);

        return result;
    }
}
