package unnamed;

// The camera's x, scaled as GameTicker reads it (x 1795960679; written x -416646057).
final class CameraX {
	/**
	 * Writes must use -416646057 and reads 1795960679, or the x comes back wrong.
	 */
	static int current;
}
