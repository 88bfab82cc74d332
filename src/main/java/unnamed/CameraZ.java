package unnamed;

// The camera's z, scaled as GameTicker reads it (x 1040536875; written x -768556669).
final class CameraZ {
	/**
	 * Write with the written multiplier, so the read multiplier gives back the plain z.
	 */
	static int current;
}
