package nts;

/** Salsa20 / XSalsa20 decryptor (u99e makes it); StreamEngine is the encryptor. */
public class u30d5 extends u218 {
  public u1f6a engine = new u1f6a();

  public u30d5(byte[] key, byte[] iv, int mode, int padding, long startCount, int rounds, int variant) throws u45a {
    super(iv, 64, 64, mode, padding, 64);
    engine.ᇁ(key, iv, startCount, rounds, variant);
    ᵏ = true;
    ᇁ = true;
  }

  public void ሂ() {
    engine.ᇁ(ᾇ);
  }
}
