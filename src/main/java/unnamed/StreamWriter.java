package unnamed;

final class StreamWriter {

	// Writes a big-endian 32-bit value.
	static void write(Object[] buffer, int value, int guard) {
		// The high 16 bits go first, so 0x12345678 goes out as 0x1234 and then 0x5678.
		ShortWriter.write(0, value >> 16, buffer);
		ShortWriter.write(0, value, buffer);
	}
}
