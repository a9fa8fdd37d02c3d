package nts;

/** A signature's two halves r and s. */
public class u1655 {
  public byte[] ᇁ, る;
}
