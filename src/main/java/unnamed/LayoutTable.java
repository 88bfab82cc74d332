package unnamed;

// The movement routes by id, that RasterPass.applyRoute applies: [0] each step's move kind, [1] each step's tile
// packed as x << 16 | z, the first being where the entity stands. Nothing in the tree fills it.
final class LayoutTable {
	/**
	 * Packed as x << 16 | z, so a tile at x 3, z 5 is 196613.
	 */
	static Object[][] entries;
}
