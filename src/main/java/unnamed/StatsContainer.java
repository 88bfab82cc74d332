package unnamed;

// WorldMapRenderer.loadWorld hands it a byte of each map area that it reads; no caller shows what it does with it.
final class StatsContainer {

	/**
	 * Does nothing with the value it is given.
	 */
	static void apply(int value, byte guard) {
	}
}
