package unnamed;

// A view mode that GameTicker sets back when no camera transition runs.
final class LookState {
	/**
	 * Starts at 0, Java's default for an unset static int.
	 */
	static int mode;
}
