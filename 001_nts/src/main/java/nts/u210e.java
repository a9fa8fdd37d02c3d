package nts;

/** The TLS engine as its transport sees it (u30b7); the transport calls its public members. */
public interface u210e {
}
