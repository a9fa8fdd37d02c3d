package nts;

/** Ed448 point used as an accumulator. */
public class Ed448AccumulatorPoint extends Ed448Point {
}
