package unnamed;

final class VarIntReader {

	// Reads a variable-length value: 7 bits a byte, high bits first, the top bit set on all but the last byte.
	static int read(Object[] buffer, int guard) {
		int value = 0;
		int next;
		do {
			next = ByteReader.read((byte) 0, buffer);
			// Example: the bytes 0x81 0x00 give 128. Past five bytes the high bits fall off the
			// int.
			value = value << 7 | next & 127;
		} while (next >= 128);
		return value;
	}
}
