package unnamed;

final class VertexRegisters {

	// The vertex register of a parameter in its effect's ([1]) current program ([0][1]), or -1.
	static int find(byte guard, Object[] parameter) {
		// A program index past the length of [6] throws ArrayIndexOutOfBoundsException.
		return ((int[]) parameter[6])[((int[]) ((Object[]) parameter[1])[0])[1]];
	}
}
