package unnamed;

final class UnsignedReader {

	// Reads a value below 128 from one byte, a larger one from two bytes (less 32768).
	static int readUnsigned(Object[] buffer, byte guard) {
		int first = ByteReader.read((byte) 0, buffer);
		if (first < 128) {
			return first;
		}
		((int[]) buffer[0])[0] -= -2036852463;
		return Checksum.readUnsignedShort(0, buffer) - 32768;
	}
}
