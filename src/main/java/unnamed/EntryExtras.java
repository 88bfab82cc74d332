package unnamed;

// A second value for each name of NameTable's list.
final class EntryExtras {
	/**
	 * Null until assigned, and indexed in step with NameTable's list.
	 */
	static int[] values;
}
