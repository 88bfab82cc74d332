package unnamed;

// The software toolkit's raster, kept in its context: [0] the pixels (0xRRGGBB) row after row, [14] its ints:
// [1] clip left, [2] width, [14] clip right, [15] clip top, [19] clip bottom (right and bottom exclusive).
final class Raster {

	// Set by GameTicker when the camera's move ends.
	static int viewMode;

	// A context over the pixels of a raster of the width, clipped to the whole raster.
	static Object[] create(int[] pixels, int width) {
		Object[] context = new Object[15];
		context[0] = pixels;
		context[14] = new int[20];
		((int[]) context[14])[2] = width * 1449971351;
		// The height is the pixel count over the width, so a remainder is dropped: 100 pixels at
		// width 30 give 3 rows.
		setClip(context, 0, 0, width, pixels.length / width);
		return context;
	}

	// Drawing is refused while the context holds no pixels.
	static boolean isLocked(Object[] context) {
		return context[0] == null;
	}

	static void getClip(Object[] context, int[] out) {
		int[] ints = (int[]) context[14];
		out[0] = ints[1] * 70847053;
		out[1] = ints[15] * -1970396117;
		out[2] = ints[14] * 1598925341;
		out[3] = ints[19] * -1525580861;
	}

	// Sets the clip, kept inside the raster.
	static void setClip(Object[] context, int left, int top, int right, int bottom) {
		int[] ints = (int[]) context[14];
		int width = ints[2] * 1962905895;
		// A stored width of 0 makes this divide by zero.
		int height = ((int[]) context[0]).length / width;
		// Each edge is clamped on its own, so left past right leaves an empty clip, not an error.
		ints[1] = Math.max(left, 0) * -421839227;
		ints[15] = Math.max(top, 0) * 1838512771;
		ints[14] = Math.min(right, width) * -1911527371;
		ints[19] = Math.min(bottom, height) * -350434069;
	}

	// Narrows the clip to its overlap with the rectangle.
	static void clipTo(Object[] context, int left, int top, int right, int bottom) {
		int[] clip = new int[4];
		getClip(context, clip);
		// This keeps the intersection, and when there is no overlap it leaves right at or before
		// left.
		setClip(context, Math.max(left, clip[0]), Math.max(top, clip[1]), Math.min(right, clip[2]), Math.min(bottom, clip[3]));
	}
}
