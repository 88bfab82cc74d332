package unnamed;

final class ByteReader {

	// Reads one unsigned byte and advances the position.
	static int read(byte guard, Object[] buffer) {
		// The mask gives 0 to 255 instead of a signed byte.
		return ((byte[]) buffer[1])[(((int[]) buffer[0])[0] += -2036852463) * -661522447 - 1] & 0xff;
	}
}
