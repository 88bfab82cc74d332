package unnamed;

/**
 * The position is stored scaled, so adding -2036852463 advances it one byte.
 */
final class ByteEmitter {

	// Writes the low byte of the value and advances the position.
	static void write(Object[] buffer, int value, byte guard) {
		((byte[]) buffer[1])[(((int[]) buffer[0])[0] += -2036852463) * -661522447 - 1] = (byte) value;
	}
}
