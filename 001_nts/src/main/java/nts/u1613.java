package nts;

/** Unchecked exception for a bad (e.g. null) argument. */
public class u1613 extends RuntimeException {
  public u1613(String message) {
    super(message);
  }
}
