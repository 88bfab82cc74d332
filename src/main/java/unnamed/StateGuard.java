/*
 * Provides a check that throws IllegalStateException unless its last argument is true, and
 * rethrows it through ErrorWrapper with a message listing every argument. Static setup fills label
 * and initialValue.
 */
package unnamed;

final class StateGuard {

	static String label;

	static int initialValue;

	static int checkCount;

	static Object[] entries;

	private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

	static {
		label = decodeString(decodeChars(""));
		initialValue = 1957753866;
	}

	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 37);
		}

		return chars;
	}

	static final void requireFlag(boolean dx, Sink sink, Object[] frame, int index, Object[] args, int start, int end, boolean skipRemaining) {
		try {
			++checkCount;
			// checkCount is raised before the test, so failing calls are counted too.
			if (!skipRemaining) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[0] + dx + ',' + (sink != null ? strings[2] : strings[1]) + ',' + (frame != null ? strings[2] : strings[1]) + ',' + index + ',' + (args != null ? strings[2] : strings[1]) + ',' + start + ',' + end + ',' + skipRemaining + ')');
		}
	}

	/**
	 * Each character is XORed with a key picked by its position modulo 5 before the result is
	 * interned.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;

		for (int index = 0; length > index; ++index) {
			byte key;
			switch (index % 5) {
				case 0:
					key = 126;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 37;
			}

			chars[index] = (char) (key ^ chars[index]);
		}

		return new String(chars).intern();
	}

}
