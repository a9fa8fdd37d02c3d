package nts;

import java.util.Vector;

/** SEQUENCE OF / SET OF: the elements, made by ʯ(), go into ᤐ. */
public abstract class Asn1ElementList extends Asn1Element {

  public Vector ᤐ = new Vector();

  public abstract Asn1Element ʯ();

  @Override
  public int ᾇ(byte[] data, int i) {
    ᤐ.clear();
    while (i < ʯ + ದ) {
      Asn1Element e = ʯ();
      i = e.ሂ(data, i);
      if (!e.ట) {
        return i;
      }
      ᤐ.add(e);
    }
    return ᇁ(data, i);
  }
}
