package unnamed;

// The least pitch, in 14-bit angle units with 8 bits of fraction, scaled as GameTicker reads it (x 73153907).
final class CameraLimits {
	/**
	 * Kept only in scaled form, so compare it only after applying the multiplier.
	 */
	static int minPitch;
}
