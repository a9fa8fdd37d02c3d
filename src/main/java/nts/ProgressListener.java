package nts;

/** ProgressCallback with the method names that its implementers write. */
public interface ProgressListener extends ProgressCallback {
  void progress(long done, int percent);

  void error(int code, String text);

  default void ᇁ(long done, int percent) {
    progress(done, percent);
  }

  default void ᇁ(int code, String text) {
    error(code, text);
  }
}
