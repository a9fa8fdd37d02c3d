package nts;

/** Spec of the counter-based stream cipher (Cryptor mode 11); ట is the initial block counter. */
public abstract class CounterStreamSpec extends NativeCipherSpec {
  public long ట;
}
