package nts;

/** Relative name: a SET OF type-and-value pairs (u1d19). */
public class u3b3 extends SetElement {
}
