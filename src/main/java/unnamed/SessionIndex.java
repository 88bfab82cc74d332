package unnamed;

// Reset by ResourceLoader2.setPending.
final class SessionIndex {
	/**
	 * Static, so one index serves the whole program; it is 0 until set.
	 */
	static int index;
}
