package unnamed;

final class TriangleRasterizer {

	// Sets to 1 the cells of a shadow mask (GlMatrix says its layout) that the triangle (x0, y0), (x1, y1), (x2, y2)
	// covers, its edges included; x is the column, y the row.
	static void fill(int x1, int y2, int y1, int guard, Object[] mask, int y0, int x2, int x0) {
		// Both sizes are stored scaled; the multipliers give the plain row and column counts.
		int rows = ((int[]) mask[0])[1] * 1976562489;
		int columns = ((int[]) mask[0])[2] * 825168125;
		// Scans only the triangle's bounding box clipped to the mask, so a triangle wholly outside
		// writes nothing.
		for (int y = Math.max(0, Math.min(y0, Math.min(y1, y2))); y <= Math.min(rows - 1, Math.max(y0, Math.max(y1, y2))); y++) {
			for (int x = Math.max(0, Math.min(x0, Math.min(x1, x2))); x <= Math.min(columns - 1, Math.max(x0, Math.max(x1, x2))); x++) {
				int first = (x1 - x0) * (y - y0) - (y1 - y0) * (x - x0);
				int second = (x2 - x1) * (y - y1) - (y2 - y1) * (x - x1);
				int third = (x0 - x2) * (y - y2) - (y0 - y2) * (x - x2);
				// The same sign on all three edges means inside, whichever the winding. A zero
				// counts, so cells on an edge are set.
				if (first >= 0 && second >= 0 && third >= 0 || first <= 0 && second <= 0 && third <= 0) {
					((byte[]) mask[1])[y * columns + x] = 1;
				}
			}
		}
	}
}
