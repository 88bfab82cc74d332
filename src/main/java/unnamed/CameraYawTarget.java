package unnamed;

// The yaw the camera transition starts from, scaled as GameTicker reads it (x 1024018435).
final class CameraYawTarget {
	/**
	 * 0 until written, so an unset start yaw reads back as 0.
	 */
	static int value;
}
