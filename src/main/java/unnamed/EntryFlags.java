package unnamed;

// A value for each name of NameTable's list.
final class EntryFlags {
	/**
	 * Null until assigned, and indexed in step with NameTable's list.
	 */
	static int[] values;
}
