package unnamed;

import jaggl.OpenGL;

final class TextureEnv {

	// How the texture environment combines its colours and its alphas (such as 8448 multiply, 7681 replace); the
	// context keeps them in [2][2] and [2][3].
	static void set(int colours, Object[] context, int guard, int alphas) {
		int[] modes = (int[]) context[2];
		if (modes[2] != colours) {
			modes[2] = colours;
			OpenGL.glTexEnvi(8960, 34161, colours);
		}
		if (modes[3] != alphas) {
			modes[3] = alphas;
			OpenGL.glTexEnvi(8960, 34162, alphas);
		}
	}
}
