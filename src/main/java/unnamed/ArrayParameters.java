package unnamed;

final class ArrayParameters {

	// The element count of an array parameter ([0][0]); its element type is [4].
	static int getLength(Object[] parameter, int guard) {
		// The guard is ignored, and the count is stored as it is.
		return ((int[]) parameter[0])[0];
	}
}
