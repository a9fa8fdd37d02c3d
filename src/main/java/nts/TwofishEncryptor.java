package nts;

public class TwofishEncryptor extends BlockEncryptor {

  public int[] ᤐ;
  public int[] Љ;

  public TwofishEncryptor(byte[] keyData,
    byte[] iv, int mode, int padding, int options) {
    super(iv, 16, 16, mode, padding, options);
    ᤐ = new int[40];
    Љ = new int[1024];
    // Fills ᤐ and Љ from keyData once, before any call to ሂ() uses them.
    TwofishCore.る(keyData, ᤐ, Љ);
    ᇁ = true;
  }

  @Override
  public void ሂ() throws Exception {
    TwofishCore.ᇁ(ᾇ, ᤐ, Љ);
  }

}
