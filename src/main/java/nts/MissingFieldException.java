package nts;

/** A field that the challenge message lacks. */
public class MissingFieldException extends Exception {
    public MissingFieldException(String field) {
        super(field);
    }
}
