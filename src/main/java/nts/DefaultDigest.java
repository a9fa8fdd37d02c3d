package nts;

/** The default digest: SHA-256. */
public class DefaultDigest extends Sha256 {
}
