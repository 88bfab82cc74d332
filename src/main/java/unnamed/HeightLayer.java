package unnamed;

// One level of the ground: the corner heights of its tiles, and what each toolkit builds and draws on it
// (NativeModel for the native toolkit, TerrainRenderer for OpenGL). The counts, the tile size and its
// shift are kept scaled as their readers decode them.
abstract class HeightLayer {
	int tileCountX;
	int tileCountY;
	int tileSize;
	int tileShift;
	int[][] heights;

	HeightLayer(int tileCountX, int tileCountY, int tileSize, int[][] heights) {
		// Each field is stored times one constant and read back times another in sampleHeight;
		// change both together, or every reader gets wrong counts.
		this.tileCountX = tileCountX * 27712671;
		this.tileCountY = tileCountY * -117014145;
		this.tileSize = tileSize * -1699828325;
		// The tile size must be a power of two: 512 gives shift 9, so x >> 9 is the tile.
		this.tileShift = Integer.numberOfTrailingZeros(tileSize) * 136036509;
		this.heights = heights;
	}

	// The height at a tile corner.
	final int getHeight(int guard, int tileX, int tileZ) {
		return this.heights[tileX][tileZ];
	}

	// The height at a point in fine units, blended between the corners of its tile (the last tile's for a point on the
	// far edges); 0 off the layer.
	final int sampleHeight(int z, int x, int guard) {
		int shift = this.tileShift * -1589066315;
		int size = this.tileSize * 1482944659;
		// A point exactly on the far edge (x == count << shift) is still on the layer.
		if (x < 0 || z < 0 || x > this.tileCountX * 798441311 << shift || z > this.tileCountY * -1072218497 << shift) {
			return 0;
		}
		// Clamping sends such edge points to the last tile, where fineX becomes the full tile
		// size.
		int tileX = Math.min(x >> shift, this.tileCountX * 798441311 - 1);
		int tileZ = Math.min(z >> shift, this.tileCountY * -1072218497 - 1);
		int fineX = x - (tileX << shift);
		int fineZ = z - (tileZ << shift);
		// heights needs count + 1 corners each way, since tileX + 1 and tileZ + 1 are read. With
		// size 512 and fineX 128, the near corner weighs 3/4 and the far one 1/4.
		int near = this.heights[tileX][tileZ] * (size - fineX) + this.heights[tileX + 1][tileZ] * fineX >> shift;
		int far = this.heights[tileX][tileZ + 1] * (size - fineX) + this.heights[tileX + 1][tileZ + 1] * fineX >> shift;
		// The same blend along z; the shift divides by size only because size is 1 << shift.
		return near * (size - fineZ) + far * fineZ >> shift;
	}

	abstract void addTile(int tileX, int tileY, int[] x, int[] colors, int[] y, int[] depth, int[] colA, int[] colB, int[] triA, int[] triB, Object[] mats, boolean liquid);

	abstract void addTileFaces(int tileX, int tileY, int[] x, int[] colors, int[] y, int[] depth, int[] colA, int[] colB, int[] triA, int[] triB, int[] triC, int[] triD, int[] triE, Object[] mats, boolean liquid);

	abstract void finish();

	abstract void addOverlay(Object[] light, int[] highlights);

	abstract void raiseShade(int tileX, int tileY, int level);

	abstract void draw(int tileX, int tileY, int radius, boolean[][] visibleTiles, boolean flag, int mode);

	abstract void renderToTarget(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible);

	abstract Matrix createShadow(int tileX, int tileY, Matrix shadow);

	abstract void placeShadow(Matrix shadow, int x, int y, int z, int level, boolean flag);

	abstract void removeShadow(Matrix shadow, int x, int y, int z, int level, boolean flag);

	abstract boolean canPlaceShadow(Matrix shadow, int x, int y, int z, int level, boolean flag);
}
