package unnamed;

// The definition loader SlotRecycler.storeScaled reads through ResourceCache.lookupOrCreate:
// [1] its ObjectCache, [2] the archive its definitions are read from.
final class EntityNode {
	/**
	 * Null until assigned, and slots 1 and 2 must be set before it is read.
	 */
	static Object[] definitions;
}
