package unnamed;

// A tile of an upper layer of a world-map area, as WorldMapRenderer.readTile makes it: its place in its 64-tile
// chunk, its underlay (then its shaded colour), overlay and overlay shape, and its locs with their shapes.
final class Tile2 extends ListNode {
	int kind;
	int level;
	int count;
	int flags;
	int flagsData;
	int[] table;
	byte[] data;

	Tile2(int kind, int level, int count, int flags, int flagsData, int[] table, byte[] data) {
		this.kind = kind;
		this.level = level;
		this.count = count;
		this.flags = flags;
		this.flagsData = flagsData;
		this.table = table;
		this.data = data;
	}
}
