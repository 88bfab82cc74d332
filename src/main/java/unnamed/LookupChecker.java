package unnamed;

final class LookupChecker {

	// Whether a section of the map area shows the world's tile at (x, y) on one of the four planes; if so, out gets
	// the plane and the tile's place on the map, as Matcher.locate gives them.
	static boolean check(Object[] area, int x, int y, int guard, int[] out) {
		// Planes are tried from 0 up, so the lowest match wins and out holds its result.
		for (int plane = 0; plane < 4; plane++) {
			if (Matcher.locate(x, area, plane, y, out, (byte) guard)) {
				return true;
			}
		}
		return false;
	}
}
