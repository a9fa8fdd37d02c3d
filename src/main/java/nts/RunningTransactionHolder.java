package nts;

/** Holds the transaction whose challenge is running, for the challenge screens. */
public final class RunningTransactionHolder {
    public static final RunningTransactionHolder INSTANCE = new RunningTransactionHolder();

    volatile SdkTransaction running;

    /** The running transaction. */
    public SdkTransaction transaction() {
        return running;
    }
}
