package unnamed;

import jaggl.OpenGL;

final class ViewportSetup {

	// The fog: where it starts and ends and its colour (TerrainRenderer fogs its added light overlays to black); the
	// context keeps them in [2][12] to [2][14].
	static void set(int start, int guard, int end, int colour, Object[] context) {
		int[] modes = (int[]) context[2];
		// Skips GL when nothing changed. Fog set outside this method leaves the cache stale, and
		// the next matching call is then skipped.
		if (modes[12] != start || modes[13] != end || modes[14] != colour) {
			modes[12] = start;
			modes[13] = end;
			modes[14] = colour;
			OpenGL.glFogi(2915, start);
			OpenGL.glFogi(2916, end);
			// Example: 0xFF8000 gives 1, about 0.502 and 0, with alpha always 1.
			OpenGL.glFogfv(2918, new float[] {(colour >> 16 & 0xff) / 255.0F, (colour >> 8 & 0xff) / 255.0F, (colour & 0xff) / 255.0F, 1.0F}, 0);
		}
	}
}
