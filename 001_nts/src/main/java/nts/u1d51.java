package nts;

/** HTTP/2 PRIORITY frame; only its header is read. */
public class u1d51 extends u317f {
}
