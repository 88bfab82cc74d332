package unnamed;

// A vertex that TerrainRenderer.finish shares between corners of the same colours in the same cell: its index.
final class VertexEntry extends BaseSequence {
	/**
	 * Read with & 0xffff, so indices up to 65535 survive the short's sign.
	 */
	short index;

	VertexEntry(short index) {
		this.index = index;
	}
}
