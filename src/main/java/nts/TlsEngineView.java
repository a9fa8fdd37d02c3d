package nts;

/** The TLS engine as its transport sees it (TlsEngine); the transport calls its public members. */
public interface TlsEngineView {
}
