package unnamed;

final class LightRow {

	// Marks the chunks of a ground's shadow cache (ChunkBuilder says their layout) that the rows and columns touch, so
	// that their textures are made again before they are drawn.
	static void markDirty(int firstRow, int rows, Object[] cache, int guard, int firstColumn, int columns) {
		Object[][][] chunks = (Object[][][]) cache[3];
		// A cache with no chunks has nothing to mark.
		if (chunks == null) {
			return;
		}
		// Covers cells firstColumn - 1 to firstColumn + columns - 2, the one-cell offset the
		// texture matrix uses; cells 127 and 128 fall in chunks 0 and 1.
		for (int column = Math.max(0, (firstColumn - 1) >> 7); column <= (firstColumn + columns - 2) >> 7 && column < chunks.length; column++) {
			for (int row = Math.max(0, (firstRow - 1) >> 7); row <= (firstRow + rows - 2) >> 7 && row < chunks[column].length; row++) {
				((int[]) chunks[column][row][0])[2] = 1;
			}
		}
	}
}
