package unnamed;

final class Filter {

	// Whether a section of the map area (see DefinitionTable.create) shows the world's tile at (x, y), on any plane.
	static boolean contains(int guard, int y, int x, Object[] area) {
		for (ObjectArrayHolder node = (ObjectArrayHolder) ((LinkedQueue) area[5]).beginIteration(); node != null; node = (ObjectArrayHolder) ((LinkedQueue) area[5]).next()) {
			int[] section = (int[]) node.values[0];
			// Bounds are inclusive: section[1] to section[7] in x, section[6] to section[8] in y.
			// The first match ends the walk.
			if (x >= section[1] && x <= section[7] && y >= section[6] && y <= section[8]) {
				return true;
			}
		}
		return false;
	}
}
