package unnamed;

final class StreamCopier {

	// Reads length bytes from the buffer into the array at offset and advances the position.
	static void copyBytes(byte[] target, int offset, Object[] buffer, int guard, int length) {
		// The position is stored scaled. It is read through one factor and written back through
		// the other.
		int position = ((int[]) buffer[0])[0] * -661522447;
		System.arraycopy((byte[]) buffer[1], position, target, offset, length);
		((int[]) buffer[0])[0] = (position + length) * -2036852463;
	}
}
