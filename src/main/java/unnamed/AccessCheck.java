package unnamed;

// The check RectPool.updateSetting makes before it changes an option. Nothing in the tree shows what it checks or
// what grants it: it answers whether access was granted, and no part of the program here grants it.
final class AccessCheck {
	static boolean allowed;

	static boolean isAllowed(byte guard) {
		// The guard byte is ignored, so only the static flag decides.
		return allowed;
	}
}
