package unnamed;

final class ProgramLists {

	// The number of the effect's programs ([3]).
	static int count(Object[] effect, int guard) {
		// This is also one more than the largest program key.
		return ((ShaderProgram[]) effect[3]).length;
	}
}
