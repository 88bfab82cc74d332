package unnamed;

// Only what ResourceLoader2.lookup names on its never-taken branches.
final class KeyGuard {

	static void check(int value, Object[] record) {
	}
}
