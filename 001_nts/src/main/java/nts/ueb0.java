package nts;

public class ueb0 extends u1f44 {

  public ueb0() {
    ᇁ = 49;
  }//ueb0

  @Override
  public void ᇁ(u1700 target) throws u2dcc {
    u1700 si;
    si = new u1700();
    for (int i = 0; i < ᤐ.size(); i++) {
      // Every element must be a u13b4. The first other element aborts with error 222 before target
      // is written.
      if (!(ᤐ.get(i) instanceof u13b4)) {
        throw new u2dcc(
          222,
          u123f.Ⲱ(551, 61, 54));
      }
      ((u13b4) ᤐ.get(i)).ᇁ(si);
    }
    si.ⶵ = ᇁ;
    target.ᇁ(si.ᒢ());
  }//ᇁ

  @Override
  public u1665 ʯ() {
    return new u13b4();
  }

}
