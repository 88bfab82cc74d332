package unnamed;

// The client's cycle count, as UniformCache reads it; nothing counts it up.
final class CycleCounter {
	/**
	 * Starts at 0, as every int field does until it is written.
	 */
	static int value;
}
