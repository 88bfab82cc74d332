package unnamed;

final class SignedReader {

	// Reads a value from -64 to 63 from one byte, a wider one from two bytes (less 49152).
	static int readSigned(Object[] buffer, byte guard) {
		int first = ByteReader.read((byte) 0, buffer);
		// Below 128, the byte is the whole value: 0 gives -64 and 127 gives 63.
		if (first < 128) {
			return first - 64;
		}
		((int[]) buffer[0])[0] -= -2036852463;
		return Checksum.readUnsignedShort(0, buffer) - 49152;
	}
}
