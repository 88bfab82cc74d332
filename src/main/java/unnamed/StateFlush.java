package unnamed;

import jaggl.OpenGL;

final class StateFlush {

	// Sends what was drawn so far to GL before the toolkit draws elsewhere.
	static void apply(byte guard, Object[] context) {
		// glFlush only issues the queued commands; it does not wait for them to finish.
		OpenGL.glFlush();
	}
}
