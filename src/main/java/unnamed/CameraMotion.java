package unnamed;

// The player's camera speed, scaled as GameTicker reads it (x 872746137).
final class CameraMotion {
	/**
	 * 0 until written, so an unset speed reads back as 0.
	 */
	static int speed;
}
