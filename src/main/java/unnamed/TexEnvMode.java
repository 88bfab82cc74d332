package unnamed;

final class TexEnvMode {

	// The source and operand of the texture environment's alpha argument 0 or 1, as BlendFunc sets the
	// colour's; the context keeps them in [2][8 + argument] and [2][10 + argument].
	static void set(int source, int guard, int operand, Object[] context, int argument) {
		int[] modes = (int[]) context[2];
		// Argument 0 uses slot 8 with 34184 and slot 10 with 34200; argument 1 uses the next of
		// each. Any other argument would step into other slots.
		TextureEnv.setMode(modes, 8 + argument, 34184 + argument, source);
		TextureEnv.setMode(modes, 10 + argument, 34200 + argument, operand);
	}
}
