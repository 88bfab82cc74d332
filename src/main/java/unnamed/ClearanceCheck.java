package unnamed;

final class ClearanceCheck {

	// Whether a shadow mask (GlMatrix says its layout) placed as TerrainRenderer.placeShadow places it covers only
	// cells of the shadow cache that hold no shadow yet.
	static boolean check(Matrix shadow, Object[] cache, int row, int guard, int column) {
		return cells(shadow, cache, row, column, false);
	}

	// Walks the mask's cells over the cache, its first cell at (row, column) past the mask's own offsets, leaving the
	// outer rows and columns of the cache out: with remove, takes the mask out of the cache (and answers true);
	// else answers whether no cell of the mask meets a cell of the cache that holds a shadow.
	static boolean cells(Matrix shadow, Object[] cache, int row, int column, boolean remove) {
		Object[] mask = ((GlMatrix) shadow).data;
		int width = ((int[]) cache[0])[4] * 1631594789;
		int height = ((int[]) cache[0])[1] * 2074999581;
		int firstRow = row + ((int[]) mask[0])[0] * 1357546961 + 1;
		int firstColumn = column + ((int[]) mask[0])[3] * 1408638689 + 1;
		int rows = ((int[]) mask[0])[1] * 1976562489;
		int columns = ((int[]) mask[0])[2] * 825168125;
		// The bounds keep y and x within 1 to size - 2, so the outer ring of the cache is never
		// read or changed. Mask cells beyond those bounds are passed over.
		for (int y = Math.max(1, firstRow); y < Math.min(height - 1, firstRow + rows); y++) {
			for (int x = Math.max(1, firstColumn); x < Math.min(width - 1, firstColumn + columns); x++) {
				// The mask's index is taken from its own origin: row y - firstRow, columns cells
				// to a row.
				byte cell = ((byte[]) mask[1])[(y - firstRow) * columns + x - firstColumn];
				if (remove) {
					((byte[]) cache[1])[y * width + x] -= cell;
				} else if (cell != 0 && ((byte[]) cache[1])[y * width + x] != 0) {
					// Stops at the first overlap; a check never changes the cache.
					return false;
				}
			}
		}
		if (remove) {
			// Only a removal marks rows dirty.
			LightRow.markDirty(firstRow, rows, cache, 0, firstColumn, columns);
		}
		return true;
	}
}
