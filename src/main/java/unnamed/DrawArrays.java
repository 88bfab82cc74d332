package unnamed;

final class DrawArrays {

	// The record ObjectLoader.loadEntry fills: [0] its two ints, [2] its source, [3] its request.
	static Object[] allocate(int guard) {
		return new Object[] { new int[2], null, null, null };
	}
}
