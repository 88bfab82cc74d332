package unnamed;

// ObjectPools2.updateObject hands it a record and the values it is given; no caller shows what it changes.
final class ObjectUpdater {

	/**
	 * The body is empty, so every argument is dropped.
	 */
	static void apply(int third, boolean enabled, long time, int second, int first, Object[] target, int guard) {
	}
}
