package unnamed;

final class ShortWriter {

	// Writes a big-endian 16-bit value.
	static void write(int guard, int value, Object[] buffer) {
		// High byte first: for 0x1234, value >> 8 is 0x12, and it is sent before the value itself.
		ByteEmitter.write(buffer, value >> 8, (byte) -70);
		ByteEmitter.write(buffer, value, (byte) -70);
	}
}
