package unnamed;

final class ArrayInitializer {

	// The fields of a new ground batch (TerrainRenderer.addTile fills the other slots): [0] its ints ([0] its
	// texture times -1952408171), [1] its floats ([0] its texture scale).
	static void init(Object[] batch, int guard) {
		// One-slot arrays, since each is used only at index 0.
		batch[0] = new int[1];
		batch[1] = new float[1];
	}
}
