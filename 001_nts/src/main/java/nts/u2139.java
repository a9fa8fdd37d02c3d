package nts;

/** A field that the challenge message lacks. */
public class u2139 extends Exception {
    public u2139(String field) {
        super(field);
    }
}
