/*
 * Holds static object pools and a four-slot record cache. It forwards object updates to
 * ObjectUpdater and counts only the updates made with a check value above 79. Its string constants
 * are unmasked at load time and used only in a wrapped exception message.
 */
package unnamed;

final class ObjectPools2 {

	private static final String[] strings = new String[] { unmask(toChars("")), unmask(toChars("")), unmask(toChars(""))};
	static Object[] objectPool = ArrayBuilder.create(new Object[1], 19, 255, false);
	static int counter;
	static Object[] objectCache = ArrayPool.create(218, new Object[2], 14524, true);
	static ObjectCache recordCache = new ObjectCache(4);
	static Object[] spareBuffer;


	// Reverses the XOR masking of this class's string constants.
	private static String unmask(char[] chars) {
		// Position-keyed XOR: index mod 5 picks one of five keys, which repeat every five chars.
		for (int index = 0; index < chars.length; ++index) {
			int key;
			switch (index % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 83;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}

	static final void updateObject(Object[] target, int check, int first, int second, boolean enabled, int third) {
		try {
			// The update always runs first, whatever check is. For example, check 79 returns here
			// with counter unchanged, while check 80 increments it.
			ObjectUpdater.apply(third, enabled, 0L, second, first, target, -403725104);
			if (check <= 79) {
				return;
			}

			++counter;
		} catch (RuntimeException exception) {
			// The message records every argument, with target shown only as null or non-null.
			throw ErrorWrapper.wrap(exception, ObjectPools2.strings[0] + (target != null ? ObjectPools2.strings[2] : ObjectPools2.strings[1]) + ',' + check + ',' + first + ',' + second + ',' + enabled + ',' + third + ')');
		}
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			// One-character strings get an extra XOR with 83 before unmasking.
			chars[0] ^= 83;
		}

		return chars;
	}

}
