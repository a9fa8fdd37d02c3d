package nts;

/** TextBuffer with the method name that its callers use. */
public class StateHolder extends TextBuffer {

  /** Empties the buffer. */
  public void init() {
    ದ();
  }
}
