/*
 * Describes single DES as a cipher spec and builds its DesEncryptor and DesDecryptor from the
 * spec's mode, padding and feedback fields. Keys are compared byte for byte against the four weak
 * keys in ట and the twelve semi-weak keys in ⶵ. Any key passed to る(byte[]), including one made by
 * ᾇ(), is checked by ሂ(byte[]) before the superclass takes it.
 */
package nts;

public class DesSpec extends NativeCipherSpec {

    public DesSpec() {
        this.ದ = new SizeRange[] { new SizeRange(64, 64, 0) };
        this.ン = new SizeRange[] { new SizeRange(64, 64, 0) };
        this.る = 64;
        this.ሂ = 64;
        this.ᇁ = 64;
        // ᵏ and ભ go to the transforms as their mode and padding, and ሂ as their feedback bits, so
        // feedback spans one 64-bit block.
        this.ᵏ = 1;
        this.ભ = 1;
    }


    /**
     * Despite its name, this checks the semi-weak table ⶵ at offset 0.
     */
    public static boolean ᾇ(final byte[] key) {
        return ᇁ(key, 0);
    }

    // compares against the semi-weak keys
    public static boolean ᇁ(final byte[] key, final int offset) {
        for (int i = 0; i < DesSpec.ⶵ.length; ++i) {
            int j;
            // j stops at the first byte that differs, so it reaches 8 only on an exact match;
            // parity bits count, so 01 01 01 01 01 01 01 00 matches no row.
            for (j = 0; j < 8 && DesSpec.ⶵ[i][j] == key[j + offset]; ++j) {}
            if (j == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the weak-key table ట at offset 0.
     */
    public static boolean ʯ(final byte[] key) {
        return る(key, 0);
    }

    // compares against the weak keys
    public static boolean る(final byte[] key, final int offset) {
        for (int i = 0; i < DesSpec.ట.length; ++i) {
            int j;
            for (j = 0; j < 8 && DesSpec.ట[i][j] == key[j + offset]; ++j) {}
            if (j == 8) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CipherTransform ᇁ(final byte[] key, final byte[] iv) throws u45a {
        // Both factories require ComponentBase.ᒢ to be set, and otherwise throw instead of returning.
        if (ComponentBase.ᒢ) {
            return new DesDecryptor(key, iv, this.ᵏ, this.ભ, this.ሂ);
        }
        throw new u45a(ud3a.Ȱ(0, 18, 22));
    }

    @Override
    public CipherTransform る(final byte[] key, final byte[] iv) throws u45a {
        if (ComponentBase.ᒢ) {
            return new DesEncryptor(key, iv, this.ᵏ, this.ભ, this.ሂ);
        }
        throw new u45a(ud3a.Ȱ(18, 18, 54));
    }

    @Override
    public void ᾇ() throws u45a {
        // With ᇁ = 64 this asks CryptoFunctions.る for 8 bytes, and then runs the overridden る, so
        // the generated key is checked too.
        final byte[] b = CryptoFunctions.る(this.ᇁ / 8);
        る(b);
    }

    @Override
    public void ሂ() throws u45a {
        final byte[] b = CryptoFunctions.る(this.る / 8);
        ᇁ(b);
    }

    @Override
    public void る(final byte[] key) throws u45a {
        // The check comes first, so a rejected key never reaches the superclass.
        ሂ(key);
        super.る(key);
    }

    public static void ሂ(final byte[] key) throws u45a {
        // For example, 01 01 01 01 01 01 01 01 fails at ʯ, and 01 FE 01 FE 01 FE 01 FE fails at ᾇ;
        // both throw u45a.
        if (ʯ(key) || ᾇ(key)) {
            throw new u45a(ud3a.Ȱ(36, 22, 15));
        }
    }

    public static byte[][] ట = new byte[][] {{ 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01 },
            { (byte) 0xfe, (byte) 0xfe, (byte) 0xfe, (byte) 0xfe, (byte) 0xfe, (byte) 0xfe, (byte) 0xfe, (byte) 0xfe },
            { 0x1f, 0x1f, 0x1f, 0x1f, 0x0e, 0x0e, 0x0e, 0x0e },
            { (byte) 0xe0, (byte) 0xe0, (byte) 0xe0, (byte) 0xe0, (byte) 0xf1, (byte) 0xf1, (byte) 0xf1, (byte) 0xf1 } };

    /**
     * The rows come in pairs, each the other with its bytes swapped two by two.
     */
    public static byte[][] ⶵ = new byte[][]{
            { 1, (byte)(0xfe), 1, (byte)(0xfe), 1, (byte)(0xfe), 1, (byte)(0xfe) },
            { (byte)(0xfe), 1, (byte)(0xfe), 1, (byte)(0xfe), 1, (byte)(0xfe), 1 },
            { 0x1f, (byte)(0xe0), 0x1f, (byte)(0xe0), 0x0e, (byte)(0xf1), 0x0e, (byte)(0xf1) },
            { (byte)(0xe0), 0x1f, (byte)(0xe0), 0x1f, (byte)(0xf1), 0x0e, (byte)(0xf1), 0x0e },
            { 1, (byte)(0xe0), 1, (byte)(0xe0), 1, (byte)(0xf1), 1, (byte)(0xf1) },
            { (byte)(0xe0), 1, (byte)(0xe0), 1, (byte)(0xf1), 1, (byte)(0xf1), 1 },
            { 0x1f, (byte)(0xfe), 0x1f, (byte)(0xfe), 0x0e, (byte)(0xfe), 0x0e, (byte)(0xfe) },
            { (byte)(0xfe), 0x1f, (byte)(0xfe), 0x1f, (byte)(0xfe), 0x0e, (byte)(0xfe), 0x0e },
            { 1, 0x1f, 1, 0x1f, 1, 0x0e, 1, 0x0e },
            { 0x1f, 1, 0x1f, 1, 0x0e, 1, 0x0e, 1 },
            { (byte)(0xe0), (byte)(0xfe), (byte)(0xe0), (byte)(0xfe), (byte)(0xf1), (byte)(0xfe), (byte)(0xf1), (byte)(0xfe) },
            { (byte)(0xfe), (byte)(0xe0), (byte)(0xfe), (byte)(0xe0), (byte)(0xfe), (byte)(0xf1), (byte)(0xfe), (byte)(0xf1) } };
}
