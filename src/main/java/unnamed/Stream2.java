package unnamed;

// Only what BufferWriter.renderLayer names; the stream belongs to the renderer.
final class Stream2 {

	static void write(byte guard, Object[] stream, int value) {
	}
}
