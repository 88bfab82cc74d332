package unnamed;

// The session ResourceLoader2.setPending takes.
final class SessionHolder {
	/**
	 * Static, so one session serves the whole program; it is null until set.
	 */
	static Object[] session;
}
