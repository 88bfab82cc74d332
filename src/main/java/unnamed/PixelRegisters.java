package unnamed;

final class PixelRegisters {

	// The pixel register of a parameter in its effect's ([1]) current program ([0][1]), or -1.
	static int find(Object[] parameter, int guard) {
		// This gives -1 only where ParameterBinding filled the slot, and a key past the array
		// throws.
		return ((int[]) parameter[7])[((int[]) ((Object[]) parameter[1])[0])[1]];
	}
}
