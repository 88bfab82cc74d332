package unnamed;

// WorldMapRenderer.loadWorld calls it once the map areas are read; no caller shows what it does.
final class Cluster {

	/**
	 * The body is empty, so no argument has any effect.
	 */
	static void refresh(boolean first, int value, boolean second) {
	}
}
