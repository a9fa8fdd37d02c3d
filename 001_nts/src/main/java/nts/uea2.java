package nts;

public class uea2 extends u1665 {

  public udb0 ⶵ;
  public u3f1 ᤐ;
  public ub25 Љ;

  public uea2() {
    ⶵ = new udb0();
    ᤐ = new u3f1();
    Љ = new ub25();
    ᇁ = 48;
    Љ = new ub25(null);
  }

  @Override
  public void ᇁ(u1700 target) throws u2dcc {
    u1700 out = new u1700();
    out.ᇁ(ⶵ.ⶵ, ⶵ.ᇁ);
    ᤐ.ᇁ(out);
    Љ.ᇁ(out);
    out.ⶵ = ᇁ;
    target.ᇁ(out.ᒢ());
  }//ᇁ

  @Override
  public int ᾇ(byte[] data, int start) {
    int offset = ⶵ.ሂ(data, start);
    if (!ⶵ.ట) {
      return offset;
    }
    offset = ᤐ.ሂ(data, offset);
    if (!ᤐ.ట) {
      return offset;
    }
    offset = Љ.ሂ(data, offset);
    if (!Љ.ట) {
      return offset;
    }
    return ᇁ(data, offset);
  }

}
