package unnamed;

// The state table FrameProcessor resolves a definition's variant against in the fallback render mode.
final class FallbackTables {
	/**
	 * Null by default, as any unassigned static array is.
	 */
	static int[] table;
}
