package unnamed;

// The client's stage, stored times -40456451; Registers.checkFlag reads it.
final class SessionState {
	/**
	 * Holds the stored, multiplied form, not the stage itself; it is 0 until set.
	 */
	static int stage;
}
