package nts;

/** HTTP/2 PRIORITY frame; only its header is read. */
public class PriorityFrame extends Http2Frame {
}
