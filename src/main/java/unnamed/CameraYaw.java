package unnamed;

// The camera's yaw, scaled as GameTicker reads it (x -1258444591; written x 1777578033).
final class CameraYaw {
	/**
	 * Write with the written multiplier, so the read multiplier gives back the plain yaw.
	 */
	static int current;
}
