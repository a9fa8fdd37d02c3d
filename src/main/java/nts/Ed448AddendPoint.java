package nts;

/** Ed448 point used as an addend. */
public class Ed448AddendPoint extends Ed448Point {
}
