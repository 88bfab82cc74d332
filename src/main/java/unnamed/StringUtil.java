package unnamed;

final class StringUtil {

	// The bytes that DefinitionRegistry.put writes of the text: one a character and a closing 0.
	static int encodedLength(byte guard, String text) {
		// Example: "abc" takes 4 bytes.
		return text.length() + 1;
	}
}
