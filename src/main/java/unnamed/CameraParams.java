package unnamed;

// The player's camera distance, scaled as GameTicker reads it (x 1458127713).
final class CameraParams {
	/**
	 * Stored scaled, so a plain distance written here would read back wrong.
	 */
	static int distance;
}
