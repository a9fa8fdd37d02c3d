package nts;

/** AlgorithmIdentifier of uea2. */
public class u3f1 extends u1348 {
}
