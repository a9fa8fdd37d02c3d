package nts;

/** TextBuffer under its readable name. */
public class StateHolder extends TextBuffer {

  /** Empties the buffer. */
  public void init() {
    ದ();
  }
}
