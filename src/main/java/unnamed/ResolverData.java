package unnamed;

// The definition loader ScriptFrame.storeResult reads through ResourceCache.lookupOrCreate:
// [1] its ObjectCache, [2] the archive its definitions are read from.
final class ResolverData {
	/**
	 * Null until set, so the slots named above exist only once it is filled.
	 */
	static Object[] source;
}
