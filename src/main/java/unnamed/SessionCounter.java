package unnamed;

// Stored times 1799454433 by ResourceLoader2.setPending.
final class SessionCounter {
	/**
	 * Zero until ResourceLoader2.setPending stores a value into it.
	 */
	static int value;
}
