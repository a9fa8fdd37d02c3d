package nts;

import java.util.Vector;

/** SEQUENCE OF / SET OF: the elements, made by ʯ(), go into ᤐ. */
public abstract class u1f44 extends u1665 {

  public Vector ᤐ = new Vector();

  public abstract u1665 ʯ();

  @Override
  public int ᾇ(byte[] data, int i) {
    ᤐ.clear();
    while (i < ʯ + ದ) {
      u1665 e = ʯ();
      i = e.ሂ(data, i);
      if (!e.ట) {
        return i;
      }
      ᤐ.add(e);
    }
    return ᇁ(data, i);
  }
}
