package nts;

/** AEAD spec over the counter-based stream cipher (Cryptor mode 11); Ⲱ is the initial block counter. */
public abstract class u1ed0 extends u1601 {
  public long Ⲱ;
}
