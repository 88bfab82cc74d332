package unnamed;

import jaggl.OpenGL;

final class BlendFunc {

	// The source and operand of the texture environment's colour argument 0 or 1 (such as 5890 the texture, 34166
	// the constant colour, 34167 the vertex colour); the context keeps them in [2][4 + argument] and [2][6 + argument].
	static void set(int source, int guard, int operand, Object[] context, int argument) {
		int[] modes = (int[]) context[2];
		if (modes[4 + argument] != source) {
			modes[4 + argument] = source;
			OpenGL.glTexEnvi(8960, 34176 + argument, source);
		}
		if (modes[6 + argument] != operand) {
			modes[6 + argument] = operand;
			OpenGL.glTexEnvi(8960, 34192 + argument, operand);
		}
	}
}
