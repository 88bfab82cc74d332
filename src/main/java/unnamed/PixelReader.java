package unnamed;

final class PixelReader {

	// Reads one signed byte.
	static byte readByte(Object[] buffer, boolean flag) {
		return (byte) ByteReader.read((byte) 0, buffer);
	}
}
