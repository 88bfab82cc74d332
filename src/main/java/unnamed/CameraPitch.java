package unnamed;

// The camera's pitch, scaled as GameTicker reads it (x -187896065; written x 1964118271).
final class CameraPitch {
	/**
	 * Write with the written multiplier, so GameTicker's read multiplier gives back the plain
	 * pitch.
	 */
	static int current;
}
