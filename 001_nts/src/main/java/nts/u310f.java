package nts;

/** The default digest: SHA-256. */
public class u310f extends Sha256 {
}
