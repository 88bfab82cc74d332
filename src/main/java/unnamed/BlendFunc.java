package unnamed;

final class BlendFunc {

	// The source and operand of the texture environment's colour argument 0 or 1 (such as 5890 the texture, 34166
	// the constant colour, 34167 the vertex colour); the context keeps them in [2][4 + argument] and [2][6 + argument].
	static void set(int source, int guard, int operand, Object[] context, int argument) {
		int[] modes = (int[]) context[2];
		// Argument 0 or 1 offsets both the cache slot and the GL name. 34176 and 34192 are the
		// names for argument 0.
		TextureEnv.setMode(modes, 4 + argument, 34176 + argument, source);
		TextureEnv.setMode(modes, 6 + argument, 34192 + argument, operand);
	}
}
