package unnamed;

import jaggl.OpenGL;

final class IndexedDraw {

	// Draws count indices of the index buffer from the first on, as primitives of the mode (4, triangles).
	static void drawElements(Object[] context, int count, int mode, int first, int guard, Object[] indices) {
		OpenGL.glBindBufferARB(34963, ((int[]) indices[0])[0]);
		// The offset is in bytes, so first * 2 takes 16-bit indices.
		OpenGL.glDrawElements(mode, count, ((int[]) indices[0])[2], first * 2L);
	}
}
