package unnamed;

final class PixelReader {

	// The z the camera transition starts from, scaled as GameTicker reads it (x 232576899).
	static int cameraZTarget;

	// Reads one signed byte.
	static byte readByte(Object[] buffer, boolean flag) {
		// The int read is cut to its low 8 bits, so 200 comes back as -56.
		return (byte) ByteReader.read((byte) 0, buffer);
	}
}
