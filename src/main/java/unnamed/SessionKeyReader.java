package unnamed;

// The key a session record holds, as ResourceLoader2.setPending reads it.
final class SessionKeyReader {

	/**
	 * The key is slot 0, so a null or empty session throws before any key is read.
	 */
	static Object readKey(byte guard, Object[] session) {
		return session[0];
	}
}
