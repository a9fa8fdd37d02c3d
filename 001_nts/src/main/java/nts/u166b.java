package nts;

/** Base of the cloneable records (ArchiveEntry, Metadata, Settings). */
public class u166b implements Cloneable {
}
