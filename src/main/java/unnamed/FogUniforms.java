package unnamed;

import jaggl.OpenGL;

final class FogUniforms {

	// The pass's fog: none for mode 0, else of the mode (such as 9729 linear) and density, from start to end, in the
	// colour.
	static void upload(int colour, Object[] context, byte guard, int mode, int start, int end, int density) {
		FogState.set(guard, context, mode != 0);
		if (mode != 0) {
			// 2917 is GL_FOG_MODE and 2914 GL_FOG_DENSITY; both are set only while fog is on.
			OpenGL.glFogi(2917, mode);
			OpenGL.glFogi(2914, density);
			ViewportSetup.set(start, 0, end, colour, context);
		}
	}
}
