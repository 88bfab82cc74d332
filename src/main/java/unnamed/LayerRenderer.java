package unnamed;

import jaggl.OpenGL;

final class LayerRenderer {

	// Draws the chunks of a ground's shadow cache (ChunkBuilder says their layout) around the tile over its ground,
	// each through its texture, which is made again from the cache where a shadow changed it: half dark where a cell
	// holds a shadow. The texture matrix takes the ground's positions to the chunk's cells.
	static void drawShadows(Object[] cache, int tileX, byte guard, int radius, int tileY, boolean flag, boolean[][] visibleTiles) {
		Object[] context = (Object[]) cache[4];
		Object[][][] chunks = (Object[][][]) cache[3];
		// A chunk spans 1 << shift tiles each way.
		int shift = ((int[]) cache[0])[2] * -928929059;
		int cellShift = ((int[]) context[0])[17] * -2022963255;
		int width = ((int[]) cache[0])[4] * 1631594789;
		int height = ((int[]) cache[0])[1] * 2074999581;
		// Clamped at 0 and at the chunk count, so a radius past the ground's edge reads no chunk
		// outside the array.
		for (int column = Math.max(0, tileX - radius >> shift); column < chunks.length && column <= tileX + radius >> shift; column++) {
			for (int row = Math.max(0, tileY - radius >> shift); row < chunks[column].length && row <= tileY + radius >> shift; row++) {
				Object[] chunk = chunks[column][row];
				int[] fields = (int[]) chunk[0];
				// Bound before the rebuild, so glTexImage2D below replaces this chunk's own
				// texture.
				TextureBinding.bind((Object[]) chunk[5], 0, context);
				// fields[2] is the mark LightRow.markDirty sets; clearing it here rebuilds the
				// texture once per change.
				if (fields[2] != 0) {
					fields[2] = 0;
					byte[] alpha = new byte[128 * 128];
					// A chunk covers 128 by 128 cells from (fields[1], fields[0]); cells past the
					// ground's width or height stay 0.
					for (int y = 0; y < 128 && fields[0] + y < height; y++) {
						for (int x = 0; x < 128 && fields[1] + x < width; x++) {
							// A positive shadow byte gives alpha 128, half coverage; zero or
							// negative gives none.
							alpha[y * 128 + x] = (byte) (((byte[]) cache[1])[(fields[0] + y) * width + fields[1] + x] > 0 ? 128 : 0);
						}
					}
					// 3553 is GL_TEXTURE_2D, one GL_ALPHA unsigned byte a texel; 9729 below sets
					// linear min and mag filtering.
					OpenGL.glTexImage2Dub(3553, 0, 6406, 128, 128, 0, 6406, 5121, alpha, 0);
					OpenGL.glTexParameteri(3553, 10241, 9729);
					OpenGL.glTexParameteri(3553, 10240, 9729);
				}
				// 5890 is GL_TEXTURE: positions are shifted by fields[1] - 1 cells and divided by
				// 128 cells, so a chunk spans 0 to 1; with cellShift 2 that is 512 units.
				OpenGL.glMatrixMode(5890);
				OpenGL.glLoadIdentity();
				OpenGL.glScalef(1.0F / (128 << cellShift), 1.0F / (128 << cellShift), 1.0F);
				OpenGL.glTranslatef(-(fields[1] - 1 << cellShift), -(fields[0] - 1 << cellShift), 0.0F);
				// Back to GL_MODELVIEW before the draw.
				OpenGL.glMatrixMode(5888);
				IndexedDraw.drawElements(context, fields[3], 4, 0, guard, (Object[]) chunk[4]);
			}
		}
		// Reset after the loop so later draws do not inherit the last chunk's texture matrix.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	// Draws a light overlay that TerrainRenderer.addOverlay made (VertexEmitter says its layout) where it reaches into
	// the square of tiles around the tile, its light added to what is drawn.
	static void drawOverlay(boolean[][] visibleTiles, Object[] region, int radius, int guard, int tileY, int tileX) {
		int[] bounds = (int[]) region[14];
		// Skipped when there is no index buffer or its tile bounds miss the square of side 2 *
		// radius + 1.
		if (region[12] == null || bounds[4] * 1569930567 < tileX - radius || bounds[0] * 1415781323 > tileX + radius || bounds[1] * -1678397597 < tileY - radius || bounds[2] * -324968135 > tileY + radius) {
			return;
		}
		Object[] context = (Object[]) region[4];
		// 770 and 1 are GL_SRC_ALPHA and GL_ONE, an additive blend; [15] caches it so glBlendFunc
		// runs only on a change.
		if (((int[]) context[2])[15] != 1) {
			((int[]) context[2])[15] = 1;
			OpenGL.glBlendFunc(770, 1);
		}
		// 3042 is GL_BLEND, turned on for the additive light.
		DepthState.toggle(context, 7, 3042, true);
		ShaderBinder.bindVertexArrays((Object[]) region[11], null, (Object[]) region[6], 0, null, context);
		IndexedDraw.drawElements(context, bounds[3] * -220249117, 4, 0, guard, (Object[]) region[12]);
	}
}
