package nts;

/** Checked exception of the crypto engines; u45a is the same under its short name. */
public class EngineException extends Exception {
  public EngineException(String message) {
    super(message);
  }
}
