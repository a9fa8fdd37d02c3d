/*
 * Stretches password る and salt ሂ into keying bytes with the digest named by ᇁ, then splits them
 * between a key buffer and a MAC buffer. Names of one kind run the chained digest loop here; the
 * rest go to CryptoFunctions.る with the same inputs and total length.
 */
package nts;

public class PasswordKeyDeriver {

    public String ᇁ = u308b.ᇁ("KC1+/ #", 0, 3, 5);
    public String る = "";
    public byte[] ሂ = new byte[0];

    public static byte[] ᾇ = new byte[0];

    // derives key and mac material from the password and salt
    public void ᇁ(int iterations, byte[] key, byte[] mac, boolean passwordFirst) throws u45a {
        // Total output is the key length plus the MAC length, with a null buffer counting as zero;
        // with both null the loop never runs.
        int keyLen = 0;
        if (key != null) {
            keyLen += key.length;
        }
        if (mac != null) {
            keyLen += mac.length;
        }

        final String algorithm = ᇁ;
        final String pwd = る;
        byte[] salt = this.ሂ;
        byte[] digest;

        // Names that do not contain the u123f.ᤐ string use the loop below, and all others go to
        // CryptoFunctions.る.
        if (algorithm.toLowerCase().indexOf(u123f.ᤐ(3, 4, 68)) < 0) {
            DigestEngine hash = CryptoFunctions.ሂ(algorithm);

            // In this branch a null or empty password, and a null salt, are both hashed as zero
            // bytes.
            byte[] passwordBytes = PasswordKeyDeriver.ᾇ;
            if (pwd != null && pwd.length() > 0) {
                passwordBytes = StringUtil.ದ(pwd);
            }
            if (salt == null) {
                salt = PasswordKeyDeriver.ᾇ;
            }

            digest  = new byte[keyLen];

            byte[] ui = PasswordKeyDeriver.ᾇ;
            // Each pass makes one block chained to the previous one, which is empty on the first
            // pass. For example, 16 key bytes plus 20 MAC bytes need 36 bytes, so a 20-byte digest
            // makes two blocks and the last 4 bytes are dropped.
            for (int pos = 0; pos < keyLen; ) {

                hash.ᾇ();
                if (!passwordFirst) {
                    int ui_len = ui.length;
                    hash.ሂ(ui, 0, ui_len);
                    System.arraycopy(ui, 0, ui, 0, ui_len);
                }

                int passwordLen = passwordBytes.length;
                hash.ሂ(passwordBytes, 0, passwordLen);
                System.arraycopy(passwordBytes, 0, passwordBytes, 0, passwordLen);

                if (passwordFirst) {
                    int ui_len = ui.length;
                    hash.ሂ(ui, 0, ui_len);
                    System.arraycopy(ui, 0, ui, 0, ui_len);
                }

                hash.ᇁ(salt, 0, salt.length);
                ui = hash.る;
                // With iterations of 1 or less, the block is the single salted hash.
                for (int i = 1; i < iterations; i++) {
                    hash.ᾇ();
                    ui = hash.る(ui);
                }

                for (int i = 0; (pos < keyLen) && (i < ui.length); i++) {
                    digest[pos++] = ui[i];
                }
            }
        }
        else {
            digest = CryptoFunctions.る(iterations, algorithm, StringUtil.ದ(pwd), salt, keyLen);
        }
        // The key takes the first bytes and the MAC the next ones, so in the example above the key
        // gets bytes 0 to 15 and the MAC gets bytes 16 to 35.
        int keyPos = 0;
        if (key != null) {
            System.arraycopy(digest, keyPos, key, 0, key.length);
            keyPos  += key.length;
        }
        if (mac != null) {
            System.arraycopy(digest, keyPos, mac, 0, mac.length);
            keyPos  += mac.length;
        }

    }
}
