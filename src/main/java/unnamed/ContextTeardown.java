package unnamed;

final class ContextTeardown {

	// Run when the native toolkit's context is released; nothing in the tree shows what more it does.
	static void end(byte guard, boolean flag, boolean other) {
	}
}
