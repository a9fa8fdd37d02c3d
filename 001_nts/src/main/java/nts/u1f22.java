package nts;

/** INTEGER (a serial number). */
public class u1f22 extends u16da {
}
