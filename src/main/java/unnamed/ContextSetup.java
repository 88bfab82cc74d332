package unnamed;

final class ContextSetup {

	// Run once the native toolkit's context is made; nothing in the tree shows what more it does.
	static void begin(boolean flag, int guard, boolean other) {
	}
}
