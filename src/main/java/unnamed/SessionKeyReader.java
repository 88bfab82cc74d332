package unnamed;

// Only what ResourceLoader2.setPending calls: the key a session record holds.
final class SessionKeyReader {

	static Object readKey(byte guard, Object[] session) {
		return session[0];
	}
}
