package unnamed;

// The handler a frame holds at [3], that OpcodeHandler2.invokeHandler calls.
abstract class Invokable {
	abstract void invoke(int guard) throws Throwable;

	// Writes a 16-bit value low byte first, where the toolkit's buffers are little-endian (ShortWriter writes them
	// high byte first).
	static void writeIndex(int value, byte guard, Object[] buffer) {
		// The low byte goes first: 0x1234 is written as 0x34, then 0x12.
		ByteEmitter.write(buffer, value, (byte) -70);
		ByteEmitter.write(buffer, value >> 8, (byte) -70);
	}
}
