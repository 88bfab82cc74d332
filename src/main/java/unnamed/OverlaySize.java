package unnamed;

// The radius of a light record (OverlayX says its layout).
final class OverlaySize {

	static int get(Object[] light, int guard) {
		// This is index 3 of the ints, after x, y and z.
		return ((int[]) light[0])[3];
	}
}
