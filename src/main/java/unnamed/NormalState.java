package unnamed;

final class NormalState {

	// Has GL bring the normals of what follows to unit length.
	static void enable(Object[] context, int guard) {
		// This only turns it on, and nothing here turns it off again.
		DepthState.toggle(context, 5, 2977, true);
	}
}
