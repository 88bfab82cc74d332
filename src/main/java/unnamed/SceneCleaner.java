package unnamed;

// SlotRecycler.clearStatics calls it last when it drops the current scene; no caller shows what it clears.
final class SceneCleaner {

	/**
	 * The body is empty, so the call clears nothing.
	 */
	static void clear(byte guard) {
	}
}
