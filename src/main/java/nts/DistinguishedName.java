package nts;

import java.util.Arrays;
import java.util.Vector;

/** A distinguished name's attributes in encoding order, each {type OID, value}; toString() writes them last first. */
public class DistinguishedName {

  static final String[] TYPES = {"2.5.4.3", "2.5.4.6", "2.5.4.7", "2.5.4.8", "2.5.4.10", "2.5.4.11"};
  static final String[] NAMES = {"CN", "C", "L", "ST", "O", "OU"};

  public Vector ᇁ = new Vector();

  /** The value of the last attribute of the given type, or null. */
  public String get(String type) {
    String v = null;
    for (Object o : ᇁ) {
      if (((String[]) o)[0].equals(type)) {
        v = ((String[]) o)[1];
      }
    }
    return v;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = ᇁ.size() - 1; i >= 0; i--) {
      String[] a = (String[]) ᇁ.get(i);
      int k = Arrays.asList(TYPES).indexOf(a[0]);
      sb.append(sb.length() > 0 ? ", " : "").append(k < 0 ? a[0] : NAMES[k]).append('=').append(a[1]);
    }
    return sb.toString();
  }
}
