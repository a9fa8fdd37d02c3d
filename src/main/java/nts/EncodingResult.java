package nts;

/** Encoded bytes ᇁ, with る the length still open (indefinite form) or 0. */
public class EncodingResult {

  public byte[] ᇁ;
  public int る;
}
