package nts;

/** A signature's two halves r and s. */
public class SignatureParts {
  public byte[] ᇁ, る;
}
