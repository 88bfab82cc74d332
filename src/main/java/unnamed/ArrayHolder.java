/*
 * Wraps an object array as a cache node and keeps class-level pool fields beside it. Its three
 * string constants are unmasked when the class loads. They are used only to build the message when
 * the constructor's exception is wrapped.
 */
package unnamed;

final class ArrayHolder extends CacheNode {

	private static final String[] strings = new String[] { unmask(toChars("")), unmask(toChars("")), unmask(toChars(""))};
	Object[] items;
	static Object[] pool = ArrayFactory.create(270, new Object[2], (byte) 97);
	static int poolCount = 261093854;


	ArrayHolder(Object[] items) {
		try {
			this.items = items;
		} catch (RuntimeException exception) {
			// The message says whether items was null or not, without printing its contents.
			throw ErrorWrapper.wrap(exception, ArrayHolder.strings[2] + (items != null ? ArrayHolder.strings[1] : ArrayHolder.strings[0]) + ')');
		}
	}

	// Reverses the XOR masking of this class's string constants.
	private static String unmask(char[] chars) {
		// Each char is XORed with a key picked by its index mod 5, so the five keys repeat. For
		// example, index 7 gives 7 % 5 = 2 and uses key 11.
		for (int index = 0; index < chars.length; ++index) {
			int key;
			switch (index % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 11;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 26;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}


	/**
	 * A one-character string gets an extra XOR with 26 before unmask runs over it.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 26;
		}

		return chars;
	}

}
