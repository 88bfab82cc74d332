package unnamed;

// Whether ResourceLoader2.setPending may take a session.
final class SessionFlags {
	/**
	 * False by default, so setPending may take a session until this is set.
	 */
	static boolean disabled;
}
