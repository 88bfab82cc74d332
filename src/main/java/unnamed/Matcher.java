package unnamed;

final class Matcher {

	// Whether a section of the map area (see DefinitionTable.create) shows the world's tile at (x, y) on the plane;
	// if so, out gets the plane and the tile's place on the map.
	static boolean locate(int x, Object[] area, int plane, int y, int[] out, byte guard) {
		for (ObjectArrayHolder node = (ObjectArrayHolder) ((LinkedQueue) area[5]).beginIteration(); node != null; node = (ObjectArrayHolder) ((LinkedQueue) area[5]).next()) {
			int[] section = (int[]) node.values[0];
			// Both bounds are inclusive, so the first section in the queue that holds the tile
			// wins.
			if (section[0] == plane && x >= section[1] && x <= section[7] && y >= section[6] && y <= section[8]) {
				out[0] = plane;
				// The place is the offset into the section plus its map corner ([3], [4]), which
				// is kept times a factor.
				out[1] = x - section[1] + section[3] * -1681606937;
				out[2] = y - section[6] + section[4] * -860201537;
				return true;
			}
		}
		return false;
	}
}
