package unnamed;

final class StateInit {

	// The ints of a new light overlay (VertexEmitter says its layout).
	static void init(Object[] region, int guard) {
		// Five ints, all zero at the start.
		region[14] = new int[5];
	}
}
