/*
 * Encodes the parameters only when क़ is set; decoding reads the OID, then treats any remaining
 * content as parameters.
 */
package nts;

/** AlgorithmIdentifier: the algorithm OID ⶵ and its optional parameters क़, kept raw. */
public class AlgorithmIdentifier extends Asn1Element {

  public Asn1Oid ⶵ = new Asn1Oid();
  public Asn1AnyElement क़ = null;

  public AlgorithmIdentifier() {
    ᇁ = 0x30;
  }

  @Override
  public void ᇁ(Asn1Writer out) throws u2dcc {
    if (क़ == null) {
      encodeParts(out, ⶵ);
    } else {
      encodeParts(out, ⶵ, क़);
    }
  }

  @Override
  public int ᾇ(byte[] data, int i) {
    i = ⶵ.ሂ(data, i);
    if (!ⶵ.ట) {
      return i;
    }
    // Bytes left in the content after the OID are the parameters. Without them, क़ is not set and
    // the element ends right after the OID.
    if (i < ʯ + ದ) {
      क़ = new Asn1AnyElement();
      return decodeParts(data, i, क़);
    }
    return ᇁ(data, i);
  }
}
