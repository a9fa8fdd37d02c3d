package nts;

/** AlgorithmIdentifier of SequenceElement. */
public class u2d19 extends u1348 {
}
