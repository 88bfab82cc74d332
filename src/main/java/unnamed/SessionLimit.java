package unnamed;

// Stored times 441333867 by ResourceLoader2.setPending.
final class SessionLimit {
	/**
	 * Holds the stored, multiplied form, not the limit itself; it is 0 until set.
	 */
	static int value;
}
