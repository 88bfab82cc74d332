package unnamed;

// The x the camera transition starts from, scaled as GameTicker reads it (x 1982307153).
final class CameraXTarget {
	/**
	 * 0 until written, and 0 reads back as 0 whatever the multiplier.
	 */
	static int value;
}
