package nts;

/** Holds the transaction whose challenge is running, for the challenge screens. */
public final class u310c {
    public static final u310c ట = new u310c();

    volatile u14a2 running;

    /** The running transaction. */
    public u14a2 ሂ() {
        return running;
    }
}
