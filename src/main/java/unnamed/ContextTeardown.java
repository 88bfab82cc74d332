package unnamed;

/**
 * Any argument values are accepted without side effects.
 */
final class ContextTeardown {

	// Run when the native toolkit's context is released; it does nothing.
	static void end(byte guard, boolean flag, boolean other) {
	}
}
