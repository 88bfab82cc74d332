package unnamed;

final class ClearanceCheck {

	// Whether a shadow mask (GlMatrix says its layout) placed as TerrainRenderer.placeShadow places it covers only
	// cells of the shadow cache that hold no shadow yet.
	static boolean check(Matrix shadow, Object[] cache, int row, int guard, int column) {
		Object[] mask = ((GlMatrix) shadow).data;
		int width = ((int[]) cache[0])[4] * 1631594789;
		int height = ((int[]) cache[0])[1] * 2074999581;
		int firstRow = row + ((int[]) mask[0])[0] * 1357546961 + 1;
		int firstColumn = column + ((int[]) mask[0])[3] * 1408638689 + 1;
		int rows = ((int[]) mask[0])[1] * 1976562489;
		int columns = ((int[]) mask[0])[2] * 825168125;
		for (int y = Math.max(1, firstRow); y < Math.min(height - 1, firstRow + rows); y++) {
			for (int x = Math.max(1, firstColumn); x < Math.min(width - 1, firstColumn + columns); x++) {
				if (((byte[]) mask[1])[(y - firstRow) * columns + x - firstColumn] != 0 && ((byte[]) cache[1])[y * width + x] != 0) {
					return false;
				}
			}
		}
		return true;
	}
}
