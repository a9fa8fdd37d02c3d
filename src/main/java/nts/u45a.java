package nts;

/** Checked crypto exception (an EngineException). */
public class u45a extends EngineException {
  public u45a(String message) {
    super(message);
  }
}
