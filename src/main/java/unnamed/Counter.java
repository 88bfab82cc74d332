package unnamed;

// The y of a light record (OverlayX says its layout).
final class Counter {

	static int count(byte guard, Object[] light) {
		return ((int[]) light[0])[1];
	}
}
