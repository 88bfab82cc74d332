package unnamed;

import jaggl.OpenGL;

final class TextureEnv {

	// How the texture environment combines its colours and its alphas (such as 8448 multiply, 7681 replace); the
	// context keeps them in [2][2] and [2][3].
	static void set(int colours, Object[] context, int guard, int alphas) {
		int[] modes = (int[]) context[2];
		// 8960 is the texture environment. 34161 and 34162 are its colour and alpha combine modes.
		setMode(modes, 2, 34161, colours);
		setMode(modes, 3, 34162, alphas);
	}

	// One texture-environment parameter, kept in modes[slot]: set only when it changes.
	static void setMode(int[] modes, int slot, int name, int value) {
		// Skips GL calls that would set the same value. The cache stays right only if nothing else
		// sets these parameters.
		if (modes[slot] != value) {
			modes[slot] = value;
			OpenGL.glTexEnvi(8960, name, value);
		}
	}
}
