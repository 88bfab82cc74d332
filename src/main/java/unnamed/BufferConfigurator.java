package unnamed;

// SpriteRenderer2.newBuffer hands it a new record with an index and a value; no caller shows what it sets.
final class BufferConfigurator {

	/**
	 * Does nothing, and every argument is ignored.
	 */
	static void configure(byte guard, int index, int value, Object[] buffer) {
	}
}
