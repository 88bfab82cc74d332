package unnamed;

// The pitch the camera transition starts from, scaled as GameTicker reads it (x -448354683).
final class CameraPitchTarget {
	/**
	 * 0 until written, and 0 reads as 0 under any multiplier.
	 */
	static int value;
}
