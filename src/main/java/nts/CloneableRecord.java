package nts;

/** Base of the cloneable records (ArchiveEntry, Metadata, Settings). */
public class CloneableRecord implements Cloneable {
}
