package nts;

/** A cipher spec whose transforms are the toolkit's own (not the platform's). */
public abstract class NativeCipherSpec extends CipherSpec {
}
