package unnamed;

final class LightSetup {

	// The pass lights in its program: the toolkit's own lighting is turned off.
	static void reset(int guard, Object[] program) {
		// Turns GL_LIGHTING off on the context at the program's [1].
		LightingState.set((Object[]) program[1], 0, false);
	}

	// Sets the vector uniform of the program to the vector.
	static void applyVector(Object[] program, Vector3 vector, Object[] uniform, byte guard) {
		UniformCache.setUniform3f(uniform, vector.y, vector.x, program, 24, vector.z);
	}
}
