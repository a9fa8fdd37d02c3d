/*
 * Describes TEA with a fixed 128-bit key and 64-bit block, and builds its transforms. Each
 * transform loads the key into four ints and runs the block function on ᾇ, an 8-byte block.
 * Decryption uses the forward function in modes 3, 4 and 6.
 */
package nts;

/** TEA spec: 128-bit key, 64-bit block, ట cycles; the block function is TeaCore's. */
public class TeaSpec extends NativeCipherSpec {
  public int ట = 32;

  public TeaSpec() {
    ದ = new SizeRange[] { new SizeRange(128, 128, 0) };
    ン = new SizeRange[] { new SizeRange(64, 64, 0) };
    ᇁ = 128;
    る = 64;
    ሂ = 64;
    ᵏ = 1;
    ભ = 1;
  }

  public void ᾇ() throws u45a {
    る(CryptoFunctions.る(ᇁ / 8));
  }

  public void ሂ() throws u45a {
    ᇁ(CryptoFunctions.る(る / 8));
  }

  public CipherTransform る(byte[] key, byte[] iv) {
    final int[] k = new int[4];
    TeaCore.loadKey(key, k);
    // The cycle count is copied when the transform is built, so later changes to ట leave existing
    // transforms unchanged.
    final int cycles = ట;
    BlockEncryptor t = new BlockEncryptor(iv, 8, 8, ᵏ, ભ, ሂ) {
      public void ሂ() {
        TeaCore.encrypt(ᾇ, k, cycles);
      }
    };
    t.ᇁ = true;
    return t;
  }

  public CipherTransform ᇁ(byte[] key, byte[] iv) {
    final int[] k = new int[4];
    TeaCore.loadKey(key, k);
    final int cycles = ట;
    BlockDecryptor t = new BlockDecryptor(iv, 8, 8, ᵏ, ભ, ሂ) {
      public void ሂ() {
        // the feedback and counter modes run the forward function
        if (ン == 3 || ン == 4 || ン == 6)
          TeaCore.encrypt(ᾇ, k, cycles);
        else
          TeaCore.decrypt(ᾇ, k, cycles);
      }
    };
    t.ᇁ = true;
    return t;
  }
}
