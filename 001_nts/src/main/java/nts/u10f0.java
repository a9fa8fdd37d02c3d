package nts;

/** Base of GcmMode; it holds nothing of its own. */
public class u10f0 {
}
