package nts;

/** Ed448 point used as an addend. */
public class u1d37 extends ubb7 {
}
