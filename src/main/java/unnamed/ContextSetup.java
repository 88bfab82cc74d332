package unnamed;

/**
 * Any argument values are accepted without side effects.
 */
final class ContextSetup {

	// Run once the native toolkit's context is made; it does nothing.
	static void begin(boolean flag, int guard, boolean other) {
	}
}
