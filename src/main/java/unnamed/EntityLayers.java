package unnamed;

final class EntityLayers {

	// Takes a shadow mask (GlMatrix says its layout) out of a ground's shadow cache where TerrainRenderer.placeShadow
	// added it, its first cell at (row, column) past the mask's own offsets; the outer rows and columns of the cache
	// stay untouched.
	static void remove(int row, byte guard, int column, Matrix shadow, Object[] cache) {
		// cells always answers true on removal, so the answer is dropped.
		ClearanceCheck.cells(shadow, cache, row, column, true);
	}
}
