package nts;

/** AlgorithmIdentifier of PrivateKeyInfo. */
public class PrivateKeyAlgorithm extends AlgorithmIdentifier {
}
