package unnamed;

// What ResourceLoader2.lookup calls on its never-taken branches; it does nothing.
final class KeyGuard {

	/**
	 * Both arguments are ignored, so nothing is checked.
	 */
	static void check(int value, Object[] record) {
	}
}
