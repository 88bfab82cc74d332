package unnamed;

// A tile of an upper layer of a world-map area, as WorldMapRenderer.readTile makes it: its place in its 64-tile
// chunk, its underlay (then its shaded colour), overlay and overlay shape, and its locs with their shapes.
final class Tile2 extends ListNode {
	int x;
	int y;
	int underlay;
	int overlay;
	int overlayShape;
	/**
	 * locs and locShapes go in step: a loc's shape has the same index.
	 */
	int[] locs;
	byte[] locShapes;

	Tile2(int x, int y, int underlay, int overlay, int overlayShape, int[] locs, byte[] locShapes) {
		this.x = x;
		this.y = y;
		this.underlay = underlay;
		this.overlay = overlay;
		this.overlayShape = overlayShape;
		this.locs = locs;
		this.locShapes = locShapes;
	}
}
