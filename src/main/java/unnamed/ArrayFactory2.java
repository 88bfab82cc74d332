package unnamed;

final class ArrayFactory2 {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, boolean shared, int guard) {
		return holder;
	}

	// The size in tiles of an entity, whose middle SpriteRenderer.placeOnTile places it by; no caller shows where
	// an entity keeps its size, so each stands on one tile.
	static int getScale(boolean flag, Object[] entity) {
		// Always 1, whatever the flag or the entity.
		return 1;
	}
}
