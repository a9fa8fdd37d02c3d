/*
 * Wraps a Vector. ᇁ(int) casts each element to String.
 */
package nts;

import java.util.Vector;

/** A list of strings. */
public class StringList {

  public Vector ᇁ = new Vector();

  public int ᇁ() {
    return ᇁ.size();
  }

  public String ᇁ(int i) {
    return (String) ᇁ.get(i);
  }

  public void る() {
    ᇁ.clear();
  }
}
