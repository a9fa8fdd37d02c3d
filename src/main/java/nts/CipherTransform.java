package nts;

/** A cipher transform (Transform): update, then final. */
public interface CipherTransform {

  /** Transforms what can be done now; returns the bytes written to out. */
  int ᇁ(byte[] in, int pos, int len, byte[] out, int outPos) throws Exception;

  /** Transforms the last input and returns the rest of the output. */
  byte[] ᇁ(byte[] in, int pos, int len) throws Exception;
}
