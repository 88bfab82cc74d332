package unnamed;

// The y of a light record (OverlayX says its layout).
final class Counter {

	static int getY(byte guard, Object[] light) {
		// The light's ints are in slot 0, and y is the second of them.
		return ((int[]) light[0])[1];
	}
}
