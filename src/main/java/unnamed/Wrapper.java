package unnamed;

// The colour of a light record (OverlayX says its layout).
final class Wrapper {

	static int getColor(int guard, Object[] light) {
		return ((int[]) light[0])[4];
	}
}
