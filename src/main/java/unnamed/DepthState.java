package unnamed;

import jaggl.OpenGL;

// The OpenGL toolkit keeps what it has turned on in its state's [1]: [0] depth test, [1] fog, [2] alpha test,
// [3] lighting, [4] face culling, [5] normal scaling, [6] 2D texturing, [7] blending.
final class DepthState {

	static void set(boolean on, int guard, Object[] context) {
		// 2929 is GL_DEPTH_TEST, kept in slot 0.
		toggle(context, 0, 2929, on);
	}

	// Turns the GL capability kept at the slot on or off, where it is the other way.
	static void toggle(Object[] context, int slot, int capability, boolean on) {
		boolean[] enabled = (boolean[]) context[1];
		// Only a change reaches GL, so the enabled array must track GL's real state. A change made
		// around it would go unseen.
		if (enabled[slot] != on) {
			enabled[slot] = on;
			if (on) {
				OpenGL.glEnable(capability);
			} else {
				OpenGL.glDisable(capability);
			}
		}
	}
}
