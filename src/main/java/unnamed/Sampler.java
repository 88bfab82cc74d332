package unnamed;

// The intensity of a light record (OverlayX says its layout).
final class Sampler {

	static float getIntensity(int guard, Object[] light) {
		// Only the first float of [2] is read.
		return ((float[]) light[2])[0];
	}
}
