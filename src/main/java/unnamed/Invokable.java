package unnamed;

abstract class Invokable {

	// Writes a 16-bit value low byte first, where the toolkit's buffers are little-endian (ShortWriter writes them
	// high byte first).
	static void writeIndex(int value, byte guard, Object[] buffer) {
		ByteEmitter.write(buffer, value, (byte) -70);
		ByteEmitter.write(buffer, value >> 8, (byte) -70);
	}
}
