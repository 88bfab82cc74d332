package unnamed;

// Utils.resetState opens it with the client's input text; the interface part that would show it is not in the
// program, so it does nothing.
final class TextPrompt {

	/**
	 * Does nothing, whatever it is given.
	 */
	static void open(int kind, boolean empty, String text, boolean flag, String title) {
	}
}
