package nts;

public class uf66 extends u1665 {

  public u16da ⶵ;
  public u16da ᤐ;

  public uf66() {
    ⶵ = new u16da();
    ᤐ = new u16da();
    ᇁ = 48;
  }

  @Override
  public void ᇁ(u1700 target) throws u2dcc {
    u1700 out = new u1700();
    ⶵ.ᇁ(out);
    ᤐ.ᇁ(out);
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
    return ᇁ(data, i);
  }

}
