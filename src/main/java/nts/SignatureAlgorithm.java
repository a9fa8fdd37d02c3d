package nts;

/** AlgorithmIdentifier of SequenceElement. */
public class SignatureAlgorithm extends AlgorithmIdentifier {
}
