package unnamed;

// Where OpcodeHandler2.pushLookup has LookupChecker.check put a tile's plane and place on the map.
final class LookupTable {
	/**
	 * Allocated once and reused, so each lookup overwrites the last result.
	 */
	static int[] result = new int[3];
}
