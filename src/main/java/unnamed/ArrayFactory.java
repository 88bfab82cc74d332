package unnamed;

final class ArrayFactory {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, byte guard) {
		return holder;
	}

	// The row of int slots that ResourceLoader2.lookup fills, out of a table of rows.
	static int[] create(int type, int row, Object[] table) {
		return ((int[][]) table[0])[row];
	}
}
