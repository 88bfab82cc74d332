package unnamed;

// How often NameTable's list changed.
final class ListRevision {
	/**
	 * Starts at 0, the default for a static int.
	 */
	static int count;
}
