package nts;

public class uec2 extends u1665 {

  public u1348 ⶵ;
  public u536 ᤐ;
  public u1665 Љ;

  public uec2() {
    ⶵ = new u1348();
    ᤐ = new u536();
    Љ = null;
    ᇁ = 48;
  }

  @Override
  public void ᇁ(u1700 target) throws u2dcc {
    u1700 out = new u1700();
    u1665 temp;
    ⶵ.ᇁ(out);
    out.ሂ((temp = ᤐ).る, temp.ᇁ);
    out.ⶵ = ᇁ;
    target.ᇁ(out.ᒢ());
  }//ᇁ

  @Override
  public int ᾇ(byte[] data, int start) {
    int i = ⶵ.ሂ(data, start);
    if (!ⶵ.ట) {
      return i;
    }
    i = ᤐ.ሂ(data, i);
    if (!ᤐ.ట) {
      return i;
    }
    // The leading byte must be zero. It is dropped and the rest becomes the key: {0, a, b} gives
    // {a, b}.
    if (ᤐ.る[0] != 0) {
      throw new u2dcc(
        225,
        u123f.Ⲱ(342, 31, 73));
    }
    byte[] key = new byte[ᤐ.る.length - 1];
    System.arraycopy(ᤐ.る, 1, key, 0, key.length);
    // ⶵ.ⶵ.ⶵ picks the type built from the key. Any other value fails with error 225.
    if (ⶵ.ⶵ.ⶵ.equals(u54d.ሂ)) {
      Љ = new uf66();
      Љ.ሂ(key, 0);
    } else if (ⶵ.ⶵ.ⶵ.equals(u54d.ᇁ)) {
      Љ = new u16da();
      Љ.ሂ(key, 0);
    } else if (ⶵ.ⶵ.ⶵ.equals(u54d.ᥝ)) {
      Љ = new u536(key);
    } else if (ⶵ.ⶵ.ⶵ.equals(u54d.Ṑ) ||
      ⶵ.ⶵ.ⶵ.equals(u54d.ޝ)) {
      Љ = new u536(key);
    } else {
      throw new u2dcc(
        225,
        u11c1.ᇁ(new StringBuilder().
          append(u123f.Ⲱ(373, 43, 44)),
          ⶵ.ⶵ.ⶵ, ")."));
    }
    return ᇁ(data, i);
  }

}//uec2
