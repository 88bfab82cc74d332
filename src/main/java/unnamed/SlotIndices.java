package unnamed;

// The columns ResourceLoader2.lookup walks.
final class SlotIndices {
	/**
	 * Static, so one set of columns serves the program; it is null until set.
	 */
	static int[] values;
}
