package nts;

/** Base of the DSA engine. */
public abstract class DsaEngineBase extends PublicKeyEngine {
}
