package unnamed;

final class ErrorWrapper {

	// The camera's y (up is negative), scaled as GameTicker reads it (x -614684137; written x -1947128409).
	static int cameraY;

	// Wraps a failure with the call's context, keeping the original as its cause.
	static RuntimeException wrap(RuntimeException cause, String context) {
		// The context becomes the message, so a trace shows it above the original cause.
		return new RuntimeException(context, cause);
	}

	// StateHolder.ensurePairsRequired hands it a component hash and a value it pops; no caller shows what it does.
	static void call(int kind, int value, String text, int component, int guard) {
	}
}
