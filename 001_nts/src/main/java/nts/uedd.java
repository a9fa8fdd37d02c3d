package nts;

public class uedd extends u162c {

  public int[] ᤐ;
  public int[] Љ;

  public uedd(byte[] keyData,
    byte[] iv, int mode, int padding, int options) {
    super(iv, 16, 16, mode, padding, options);
    ᤐ = new int[40];
    Љ = new int[1024];
    // Fills ᤐ and Љ from keyData once, before any call to ሂ() uses them.
    u1cf1.る(keyData, ᤐ, Љ);
    ᇁ = true;
  }

  @Override
  public void ሂ() throws Exception {
    u1cf1.ᇁ(ᾇ, ᤐ, Љ);
  }

}
