package unnamed;

// The arrays whose halved length OpcodeHandler2.pushArrayLength pushes, by the id it pops.
final class ArrayLengthTable {
	/**
	 * Null until something assigns it.
	 */
	static int[][] arrays;

	// The state table FrameProcessor resolves a definition's variant against, outside the fallback render mode.
	static int[] table;
}
