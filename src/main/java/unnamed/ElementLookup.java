package unnamed;

// RasterPass hands what it finds for a standing-in form to TileDrawer.draw; no caller shows what it finds.
final class ElementLookup {
	static Object find(Object[] entity, int guard) {
		// Always null, so TileDrawer.draw gets null for every entity.
		return null;
	}
}
