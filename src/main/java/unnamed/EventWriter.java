package unnamed;

final class EventWriter {

	// Whether the character is a letter or a digit, which text input always takes.
	static boolean accepts(byte guard, char c) {
		// Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII ones.
		return Character.isLetterOrDigit(c);
	}
}
