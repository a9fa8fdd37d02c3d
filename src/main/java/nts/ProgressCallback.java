package nts;

/** Hears a component's progress and errors. */
public interface ProgressCallback {
  /** done bytes so far, percent (-1 when the total is unknown). */
  void ᇁ(long done, int percent);

  void ᇁ(int code, String text);
}
