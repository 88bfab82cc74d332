package unnamed;

// The value Utils.resetState sets back to -1968940467.
final class UiCounters {
	/**
	 * Holds 0, Java's default for an int, until something sets it.
	 */
	static int resetValue;
}
