package nts;

/** Shared empty byte array. */
public class EmptyBytes {

  public static final byte[] ᇁ = new byte[0];
}
