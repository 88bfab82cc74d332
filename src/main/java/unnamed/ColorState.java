package unnamed;

import jaggl.OpenGL;

final class ColorState {

	// The alpha of the texture environment's constant colour, 0 to 255, which BlendFunc can take as a
	// source; the context keeps it in [2][1].
	static void set(int alpha, byte guard, Object[] context) {
		int[] modes = (int[]) context[2];
		// The GL call is skipped when the alpha is unchanged, so [2][1] must match GL's real
		// state.
		if (modes[1] != alpha) {
			modes[1] = alpha;
			// 8960 and 8705 are GL_TEXTURE_ENV and GL_TEXTURE_ENV_COLOR.
			OpenGL.glTexEnvfv(8960, 8705, new float[] {0.0F, 0.0F, 0.0F, alpha / 255.0F}, 0);
		}
	}
}
