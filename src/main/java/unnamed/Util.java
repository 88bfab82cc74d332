package unnamed;

// Only what RectPool.updateSetting calls after an option changes: nothing in the tree shows what it refreshes.
final class Util {

	static void refresh(int guard, int mode) {
	}
}
