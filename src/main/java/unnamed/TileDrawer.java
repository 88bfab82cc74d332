package unnamed;

// Places the form that stands in for an entity ([2] of its ElementTable slot) on a tile, where RasterPass places the
// entity itself with SpriteRenderer.placeOnTile; nothing shows how this form is placed otherwise, so it is placed the same
// way.
final class TileDrawer {
	static void draw(int guard, int x, Object[] entity, Object found, boolean flag, int z, int plane) {
		((byte[]) entity[2])[1] = ((byte[]) entity[2])[0] = (byte) plane;
		SpriteRenderer.placeOnTile(x, entity, z, (byte) -52);
	}
}
