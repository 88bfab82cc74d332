package unnamed;

// A light record: [0] an int[] of its x, y, z, radius and colour, [1] the list node that holds it (an
// ObjectArrayHolder), [2] a float[] of its intensity. The ground layers and the native toolkit read it.
final class OverlayX {

	static int get(byte guard, Object[] light) {
		// This is index 0 of the ints, and the guard byte is not read.
		return ((int[]) light[0])[0];
	}
}
