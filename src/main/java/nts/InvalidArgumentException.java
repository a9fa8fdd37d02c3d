package nts;

/** Unchecked exception for a bad (e.g. null) argument. */
public class InvalidArgumentException extends RuntimeException {
  public InvalidArgumentException(String message) {
    super(message);
  }
}
