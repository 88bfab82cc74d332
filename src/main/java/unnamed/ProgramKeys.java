package unnamed;

final class ProgramKeys {

	// The key of a program in its effect, its place in the effect's programs: a parameter's registers are kept
	// under it.
	static int keyOf(int guard, Object[] effect, ShaderProgram program) {
		ShaderProgram[] programs = (ShaderProgram[]) effect[3];
		for (int i = 0; i < programs.length; i++) {
			// Programs are compared by identity, not equals, and the result is -1 when the effect
			// lacks the program.
			if (programs[i] == program)
				return i;
		}
		return -1;
	}
}
