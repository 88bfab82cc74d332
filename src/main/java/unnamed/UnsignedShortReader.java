package unnamed;

final class UnsignedShortReader {

	// Reads an unsigned big-endian 24-bit value.
	static int readMedium(Object[] buffer, int guard) {
		// Java evaluates the shift before the short read, so the order holds. Example: 0x01 0x02
		// 0x03 gives 66051.
		return ByteReader.read((byte) 0, buffer) << 16 | Checksum.readUnsignedShort(0, buffer);
	}
}
