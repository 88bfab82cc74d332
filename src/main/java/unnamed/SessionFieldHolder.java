package unnamed;

// The key of the session ResourceLoader2.setPending took.
final class SessionFieldHolder {
	/**
	 * Null until ResourceLoader2.setPending takes a session.
	 */
	static Object key;
}
