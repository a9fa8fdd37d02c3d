package nts;

/** u1f3b under its readable name. */
public class StateHolder extends u1f3b {

  /** Empties the buffer. */
  public void init() {
    ದ();
  }
}
