package nts;

/** Shared empty byte array. */
public class u2c05 {

  public static final byte[] ᇁ = new byte[0];
}
