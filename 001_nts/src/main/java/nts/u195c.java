package nts;

/** Spec of the counter-based stream cipher (Cryptor mode 11); ట is the initial block counter. */
public abstract class u195c extends u464 {
  public long ట;
}
