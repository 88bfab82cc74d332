package unnamed;

// The connection to the server ([5] its cipher); nothing in the tree opens one.
final class ConnectionProvider {
	static Object[] current;

	/**
	 * Null until set, and callers then get null.
	 */
	static Object[] get(int guard) {
		return current;
	}
}
