/*
 * Interns ranges of a StringBuilder so that equal text yields one shared String. ᇁ hashes the
 * range and searches a chained table of Entry nodes, building a new String only on a miss. The
 * table length is always the mask ሂ plus one, a power of two, and る counts the stored entries.
 */
package nts;

public class StringInterner {

  public Entry[] ᇁ;
  public int る;
  public int ሂ;
  public int ᾇ;

  public StringInterner() {
    ሂ = 31;
    ᇁ = new Entry[ሂ + 1];
    // The seed comes from the clock, so the same text lands in different buckets from one run to
    // the next.
    ᾇ = (int) System.currentTimeMillis();
  }

  // Returns a shared String for the given range, reusing an equal one seen before.
  public String ᇁ(StringBuilder buf, int beginIndex, int endIndex) {
    int hash, slen;
    int start = beginIndex;
    int end = endIndex;
    slen = end - start;
    if (slen <= 0) {
      return "";
    }
    hash = slen + ᾇ;
    for (int i = start; i < end; i++) {
      hash += (hash << 7) ^ buf.charAt(i);
    }
    hash -= (hash >> 17);
    hash -= (hash >> 11);
    hash -= (hash >> 5);
    // A match needs the same stored hash, then the same length, then every character equal.
    for (Entry scan = ᇁ[hash & ሂ]; scan != null; scan = scan.ሂ) {
      if (scan.る == hash) {
        String string = scan.ᇁ;
        if (slen == string.length()) {
          int i = 0;
          for (; i < slen; i++) {
            if (string.charAt(i) != buf.charAt(start + i)) {
              break;
            }
          }
          if (i == slen) {
            return scan.ᇁ;
          }
        }
      }
    }
    String interned = (beginIndex == 0 && endIndex == buf.length()) ? buf.
      toString() :
      buf.substring(beginIndex, endIndex);
    ᇁ[hash & ሂ] = new Entry(interned, hash, ᇁ[hash & ሂ]);
    // When the count before adding equals the mask, the table grows. For example, the 32nd entry
    // with mask 31 makes the mask 63, and every entry is relinked into 64 buckets by its stored
    // hash.
    if (る++ == ሂ) {
      Entry[] newTable = new Entry[(ሂ = (ሂ << 1) + 1) + 1];
      for (int i = 0; i < ᇁ.length; i++) {
        for (Entry scan = ᇁ[i]; scan != null; ) {
          Entry scanNext = scan.ሂ;
          scan.ሂ = newTable[scan.る & ሂ];
          newTable[scan.る & ሂ] = scan;
          scan = scanNext;
        }
      }
      ᇁ = newTable;
    }
    return interned;
  }

  public class Entry {

    public String ᇁ;
    public int る;
    public Entry ሂ;

    public Entry(String value, int hash, Entry next) {
      this.ᇁ = value;
      this.る = hash;
      this.ሂ = next;
    }
  }

}
