package unnamed;

final class EntityLayers {

	// Takes a shadow mask (GlMatrix says its layout) out of a ground's shadow cache where TerrainRenderer.placeShadow
	// added it, its first cell at (row, column) past the mask's own offsets; the outer rows and columns of the cache
	// stay untouched.
	static void remove(int row, byte guard, int column, Matrix shadow, Object[] cache) {
		Object[] mask = ((GlMatrix) shadow).data;
		int width = ((int[]) cache[0])[4] * 1631594789;
		int height = ((int[]) cache[0])[1] * 2074999581;
		int firstRow = row + ((int[]) mask[0])[0] * 1357546961 + 1;
		int firstColumn = column + ((int[]) mask[0])[3] * 1408638689 + 1;
		int rows = ((int[]) mask[0])[1] * 1976562489;
		int columns = ((int[]) mask[0])[2] * 825168125;
		for (int y = Math.max(1, firstRow); y < Math.min(height - 1, firstRow + rows); y++) {
			for (int x = Math.max(1, firstColumn); x < Math.min(width - 1, firstColumn + columns); x++) {
				((byte[]) cache[1])[y * width + x] -= ((byte[]) mask[1])[(y - firstRow) * columns + x - firstColumn];
			}
		}
		LightRow.markDirty(firstRow, rows, cache, 0, firstColumn, columns);
	}
}
