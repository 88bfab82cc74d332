package unnamed;

// The z of a light record (OverlayX says its layout).
final class OverlayZ {

	static int get(int guard, Object[] light) {
		// This is index 2, and y sits at 1 between x and z.
		return ((int[]) light[0])[2];
	}
}
