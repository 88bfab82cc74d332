package unnamed;

import java.util.Arrays;

final class ParameterBinding {

	// Gives a parameter's registers ([6] vertex, [7] pixel, by program key) a place for the program: -1, no
	// register, where it had none.
	static void addProgram(Object[] parameter, byte guard, int program) {
		for (int table = 6; table <= 7; table++) {
			int[] registers = (int[]) parameter[table];
			// This only grows, so an array already long enough is left as it is. E.g. with length
			// 2 and program 4, slots 2 to 4 get -1.
			if (registers.length <= program) {
				int[] grown = Arrays.copyOf(registers, program + 1);
				Arrays.fill(grown, registers.length, grown.length, -1);
				parameter[table] = grown;
			}
		}
	}
}
