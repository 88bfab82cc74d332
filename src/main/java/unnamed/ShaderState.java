package unnamed;

final class ShaderState {

	// The program of the uniform (UniformLocator says its layout), which must be the one in use to set the uniform.
	static Object current(Object[] uniform, boolean guard) {
		// Slot 2 holds the program; a null uniform throws here.
		return uniform[2];
	}
}
