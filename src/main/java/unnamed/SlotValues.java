package unnamed;

// The rows ResourceLoader2.lookup reads.
final class SlotValues {
	/**
	 * Static, so one set of rows serves the program; it is null until set.
	 */
	static int[] values;
}
