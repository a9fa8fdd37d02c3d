/*
 * Describes XTEA to the cipher framework: one key size range and one block size range, 64 rounds
 * by default, and two factories that hand the key, the nonce and the same settings to
 * InverseRoundsTransform or RoundsTransform.
 */
package nts;

/** XTEA spec: ట rounds, ⶵ the variant; InverseRoundsTransform encrypts, RoundsTransform decrypts. */
public class XteaSpec extends NativeCipherSpec {
  public int ట = 0;
  public int ⶵ = 0;

  public XteaSpec() {
    ದ = new SizeRange[]{new SizeRange(128, 128, 0)};
    ン = new SizeRange[]{new SizeRange(64, 64, 0)};
    ట = 64;
    る = 64;
    ሂ = 64;
    ᇁ = 128;
    ᵏ = 1;
    ભ = 1;
  }

  @Override
  public void ᾇ() throws u45a {
    // CryptoFunctions.る is given 128 / 8 = 16 here and 64 / 8 = 8 in ሂ(), both taken from the
    // constructor's values.
    る(CryptoFunctions.る(ᇁ / 8));
  }

  @Override
  public void ሂ() throws u45a {
    ᇁ(CryptoFunctions.る(る / 8));
  }

  @Override
  public CipherTransform る(byte[] key, byte[] nonce)
      throws u45a {
    return new InverseRoundsTransform(key, nonce, ᵏ, ભ,
        ట, ⶵ, ሂ);
  }

  @Override
  public CipherTransform ᇁ(byte[] key, byte[] nonce)
      throws u45a {
    return new RoundsTransform(key, nonce, ᵏ, ભ,
        ట, ⶵ, ሂ);
  }
}
