package unnamed;

// RectPool.updateSetting calls it after an option changes: nothing in the tree shows what it refreshes.
final class Util {

	/**
	 * Empty, so any call has no effect.
	 */
	static void refresh(int guard, int mode) {
	}
}
