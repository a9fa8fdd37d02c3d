package nts;

/** AEAD spec over the counter-based stream cipher (Cryptor mode 11); Ⲱ is the initial block counter. */
public abstract class CounterStreamAeadSpec extends AeadCipherSpec {
  public long Ⲱ;
}
