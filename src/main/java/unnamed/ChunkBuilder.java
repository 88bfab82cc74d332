package unnamed;

import jaggl.OpenGL;

final class ChunkBuilder {

	// A chunk of a ground's shadow cache, 128 by 128 cells from (firstRow, firstColumn) on, over the chunk's tiles
	// (1 << shift of them each way) that LayerRenderer.drawShadows draws it on: [0] its ints ([0] its first row, [1] its
	// first column, [2] 1 while its texture must be made again, [3] the count of its tiles' indices), [1] the cache,
	// [2] the ground, [3] the context, [4] the index buffer of its tiles, [5] its texture.
	static Object[] build(int column, TerrainRenderer terrain, Object[] cache, Object[] holder, int guard, int row, int firstRow, int firstColumn, Object[] context, int shift) {
		int tilesX = terrain.tileCountX * 798441311;
		int tilesY = terrain.tileCountY * -1072218497;
		int count = 0;
		Object[] indices = null;
		// Two passes: the first only counts the indices, so that the second can size the array;
		// count starts over between them.
		for (int pass = 0; pass < 2; pass++) {
			// Two bytes for each 16-bit index. On pass 0 count is still 0, so this first array is
			// empty.
			indices = TriangleIndexArrays.create(count * 2, false, new Object[3]);
			count = 0;
			// Math.min clips the last chunk at the ground's edge. With shift 3 and row 2, rows 16
			// to 23 are taken.
			for (int tileY = row << shift; tileY < Math.min(tilesY, row + 1 << shift); tileY++) {
				for (int tileX = column << shift; tileX < Math.min(tilesX, column + 1 << shift); tileX++) {
					short[] tile = terrain.tileIndices[tileY * tilesX + tileX];
					for (int index = 0; tile != null && index < tile.length; index++, count++) {
						// The continue still runs count++, so pass 0 counts every index without
						// writing it.
						if (pass == 0) {
							continue;
						}
						if (((boolean[]) context[42])[26]) {
							ShortWriter.write(0, tile[index] & 0xffff, indices);
						} else {
							Invokable.writeIndex(tile[index] & 0xffff, (byte) 0, indices);
						}
					}
				}
			}
		}
		// 5123 is GL_UNSIGNED_SHORT, matching the two bytes written for each index.
		holder[4] = BufferAllocator.createIndexBuffer((byte[]) indices[1], 5123, count * 2, new Object[1], (byte) 0, context);
		int[] texture = new int[1];
		OpenGL.glGenTextures(1, texture, 0);
		// The 1 marks the new texture as still to be made.
		holder[0] = new int[] {firstRow, firstColumn, 1, count};
		holder[1] = cache;
		holder[2] = terrain;
		holder[3] = context;
		// 3553 is GL_TEXTURE_2D.
		holder[5] = new Object[] {new int[] {texture[0], 3553}};
		return holder;
	}
}
