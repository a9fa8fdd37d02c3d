package nts;

/** Key parameter holder: its kind (1 RSA, 3 EC) and bit size. */
public abstract class KeyParameters {
  public int ሂ;

  public abstract int ᇁ();
}
