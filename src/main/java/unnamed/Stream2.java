package unnamed;

// What BufferWriter.renderLayer writes a value through; it writes nothing.
final class Stream2 {

	/**
	 * Writes nothing, whatever the value.
	 */
	static void write(byte guard, Object[] stream, int value) {
	}
}
