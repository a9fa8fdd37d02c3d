package nts;

/** Ed448 point used as an accumulator. */
public class u566 extends ubb7 {
}
