package unnamed;

// The view's limits; [4] is the least pitch GameTicker keeps while ArraySetup.flags[4] is on.
final class ViewBounds {
	/**
	 * All five start at 0, so the least pitch is 0 until set.
	 */
	static int[] offsets = new int[5];
}
