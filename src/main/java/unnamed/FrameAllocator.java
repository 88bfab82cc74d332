/*
 * Prepares a reusable frame array. If the guard test passes, it makes sure slots 0, 2, 4 and 8
 * hold an int[6], byte[4], long[1] and boolean[3], clears slot 10, sets four entries of the int
 * array and then hands source and frame to FrameInitializer. Any RuntimeException is rethrown
 * through ErrorWrapper, with a message built from the strings table and from whether each argument
 * was null.
 */
package unnamed;

final class FrameAllocator {

	static int reserved;

	static int allocCount;

	private static final String[] strings = new String[]{FrameAllocator.decodeString(FrameAllocator.decodeChars("")), FrameAllocator.decodeString(FrameAllocator.decodeChars("")), FrameAllocator.decodeString(FrameAllocator.decodeChars(""))};

	static final Object[] initFrame(Object[] source, byte guard, Object[] frame) {
		try {
			// A guard of -82 or higher returns a new one-element array and leaves frame and
			// allocCount unchanged.
			if (guard >= -82) {
				return new Object[1];
			}

			++FrameAllocator.allocCount;
			// Arrays already in place are reused, so int entries 1 and 4 and every other slot keep
			// their old values, and frame needs at least 11 slots.
			if (frame[0] == null) {
				frame[0] = new int[6];
			}

			if (null == frame[2]) {
				frame[2] = new byte[4];
			}

			if (frame[8] == null) {
				frame[8] = new boolean[3];
			}

			if (frame[4] == null) {
				frame[4] = new long[1];
			}

			frame[10] = null;
			((int[]) frame[0])[5] = -584907987;
			((int[]) frame[0])[3] = -142043127;
			((int[]) frame[0])[0] = 0;
			((int[]) frame[0])[2] = 0;
			FrameInitializer.initialize(source, -16817, frame);
			return frame;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, FrameAllocator.strings[1] + (source != null ? FrameAllocator.strings[2] : FrameAllocator.strings[0]) + ',' + guard + ',' + (frame != null ? FrameAllocator.strings[2] : FrameAllocator.strings[0]) + ')');
		}
	}

	/**
	 * A one-character input is XORed with 126, and longer input passes through unchanged.
	 */
	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 126);
		}

		return chars;
	}

	/**
	 * Each character is XORed with a key picked by its position modulo 5, and the result is
	 * interned.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;

		for (int index = 0; length > index; ++index) {
			byte key;
			switch (index % 5) {
				case 0:
					key = 109;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 126;
			}

			chars[index] = (char) (key ^ chars[index]);
		}

		return new String(chars).intern();
	}

}
