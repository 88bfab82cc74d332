package unnamed;

final class TriangleAssigner {

	// Marks a tile's triangle as drawn by the batch: a bit a triangle in the batch's mask of the tile.
	static void assign(int triangle, int tileX, Object[] batch, int tileY, int guard) {
		((int[]) batch[7])[tileY * (((TerrainRenderer) batch[5]).tileCountX * 798441311) + tileX] |= 1 << triangle;
	}
}
