package unnamed;

import jaggl.OpenGL;

final class DrawArrays {

	// The record ObjectLoader.loadEntry fills: [0] its two ints, [2] its source, [3] its request.
	static Object[] allocate(int guard) {
		// Slots 1 to 3 start null.
		return new Object[] { new int[2], null, null, null };
	}

	// Fills the bound texture's level 0 at the target with width by height pixels of the buffer (a byte buffer
	// record), in the format and type of the two records ([0][0] of each, such as 6408 RGBA and 5121 bytes).
	static void upload(Object[] pixels, int guard, int height, Object[] texture, int target, int width, Object[] format, Object[] type) {
		int glFormat = ((int[]) format[0])[0];
		// One format serves as both the internal and the pixel format, at level 0 with no border.
		OpenGL.glTexImage2Dub(target, 0, glFormat, width, height, 0, glFormat, ((int[]) type[0])[0], (byte[]) pixels[1], 0);
	}
}
