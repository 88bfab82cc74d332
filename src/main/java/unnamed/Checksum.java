package unnamed;

final class Checksum {

	// Reads an unsigned big-endian 16-bit value.
	static int compute(int guard, Object[] buffer) {
		return ByteReader.read((byte) 0, buffer) << 8 | ByteReader.read((byte) 0, buffer);
	}
}
