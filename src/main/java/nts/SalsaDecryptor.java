package nts;

/** Salsa20 / XSalsa20 decryptor (SalsaCipherSetup makes it); StreamEngine is the encryptor. */
public class SalsaDecryptor extends BlockDecryptor {
  public SalsaKeystream engine = new SalsaKeystream();

  public SalsaDecryptor(byte[] key, byte[] iv, int mode, int padding, long startCount, int rounds, int variant) throws u45a {
    super(iv, 64, 64, mode, padding, 64);
    engine.ᇁ(key, iv, startCount, rounds, variant);
    ᵏ = true;
    ᇁ = true;
  }

  public void ሂ() {
    engine.ᇁ(ᾇ);
  }
}
