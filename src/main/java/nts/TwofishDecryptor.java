package nts;

public class TwofishDecryptor extends BlockDecryptor {
    public int[] ᤐ;
    public int[] Љ;

    public TwofishDecryptor(byte[] key, byte[] iv, int mode, int padding, int saveIntLen) {
        super(iv, 16, 16, mode, padding, saveIntLen);
        // The 40 key words and 1024 table words are filled by TwofishCore.る before any block is
        // processed.
        this.ᤐ = new int[40];
        this.Љ = new int[1024];
        TwofishCore.る(key, ᤐ, Љ);
        ᇁ = true;
    }

    @Override
    public void ሂ() throws Exception {
        // Modes 3, 4 and 6 go through TwofishCore.ᇁ instead of the round loop below.
        if (ン == 4 || ン == 3 || ン == 6) {
            TwofishCore.ᇁ(ᾇ, ᤐ, Љ);
            return;
        }
        byte[] block = ᾇ;
        byte[] out = block;
        final int[] keys = this.ᤐ;
        final int[] sTables = this.Љ;
        int t0 = TwofishCore.ᇁ(block, 0);
        int t1 = TwofishCore.ᇁ(block, 4);
        int t2 = TwofishCore.ᇁ(block, 8);
        int t3 = TwofishCore.ᇁ(block, 12);
        t0 ^= keys[4];
        t1 ^= keys[5];
        t2 ^= keys[6];
        t3 ^= keys[7];
        // Eight passes of four keys consume keys 39 down to 8. Keys 4 to 7 are applied before the
        // loop, and keys 0 to 3 after it.
        int index = 39;
        // two rounds per pass, round keys taken from the end
        for (int i = 0; i < 16; i += 2) {
            final int f0 = TwofishCore.ᇁ(sTables, t0, 0);
            final int f1 = TwofishCore.ᇁ(sTables, t1, 3);
            t3 ^= f0 + f1 * 2 + keys[index--];
            // t3 rotates right after mixing, and t2 rotates left before it. Swapping the order
            // changes the result.
            t3 = (t3 << 31 | t3 >>> 1);
            t2 = (t2 << 1 | t2 >>> 31);
            t2 ^= f0 + f1 + keys[index--];
            final int f2 = TwofishCore.ᇁ(sTables, t2, 0);
            final int f3 = TwofishCore.ᇁ(sTables, t3, 3);
            t1 ^= f2 + f3 * 2 + keys[index--];
            t1 = (t1 << 31 | t1 >>> 1);
            t0 = (t0 << 1 | t0 >>> 31);
            t0 ^= f2 + f3 + keys[index--];
        }
        t2 ^= keys[0];
        t3 ^= keys[1];
        t0 ^= keys[2];
        t1 ^= keys[3];
        // Words are stored as t2, t3, t0, t1 and overwrite the input block in place.
        TwofishCore.ᇁ(t2, out, 0);
        TwofishCore.ᇁ(t3, out, 4);
        TwofishCore.ᇁ(t0, out, 8);
        TwofishCore.ᇁ(t1, out, 12);


    }
}
