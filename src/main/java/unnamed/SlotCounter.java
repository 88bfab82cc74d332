package unnamed;

// Read times -1313759343 by ResourceLoader2.lookup.
final class SlotCounter {
	/**
	 * Holds the stored, multiplied form, not the count itself; it is 0 until set.
	 */
	static int count;
}
