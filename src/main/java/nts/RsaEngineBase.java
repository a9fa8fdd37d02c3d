package nts;

/** Base of the RSA engine. */
public abstract class RsaEngineBase extends PublicKeyEngine {
}
