package unnamed;

final class ArrayFactory {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, byte guard) {
		return holder;
	}

	// The row of int slots that ResourceLoader2.lookup fills, out of a table of rows.
	static int[] create(int type, int row, Object[] table) {
		// The rows live in table[0] as int[][]. The type is ignored.
		return ((int[][]) table[0])[row];
	}

	// A map icon of the map function, as WorldMapRenderer makes it: [0] its ints ([1] the map function, [2] and [4]
	// its place on the map times 1659322439 and 1317492505, [0] and [3] its place on the screen once traverseAll
	// projects it), [2] its node.
	static Object[] createIcon(int function, Object[] holder, byte guard) {
		holder[0] = new int[5];
		((int[]) holder[0])[1] = function;
		// The node wraps this same holder, so it points back at the icon.
		holder[2] = new ObjectArrayHolder(holder);
		return holder;
	}
}
