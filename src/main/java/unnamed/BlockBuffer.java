package unnamed;

final class BlockBuffer {

	// The shared work array of the bzip2 inverse transform; Bzip2Decoder allocates it on first use.
	static int[] tt;

	// SpriteRenderer2.renderRows writes an index and two values it pops into a record; no caller shows how.
	static void write(Object[] buffer, short first, byte guard, int index, short second) {
	}

	// FrameProcessor.processFrame resolves a definition's variant against a state table through it; the
	// variants' layout is not in the tree, so the definition stands for itself.
	static Object[] resolve(Object[] definition, Object table, int guard) {
		return definition;
	}
}
