/*
 * Holds stack-machine operations on a frame whose slot 15 is an int stack and whose int array in
 * slot 0 keeps, at entry 5, the counter that locates the stack top. Each handler bumps its own
 * static counter, then pops and pushes by adjusting that counter before indexing. Each rethrows
 * any RuntimeException through ErrorWrapper with a message naming its arguments. The class also
 * carries a frame field set by its constructor and a table built once in the static initializer.
 */
package unnamed;

final class OpcodeHandler2 extends BaseSequence {

	static int invokeCount;

	static boolean ready;

	Object[] frame;

	static int flagCount;

	static Object[] table;

	static int stepCount;

	static int lengthCount;

	private static final String[] strings = new String[]{OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars("")), OpcodeHandler2.decodeString(OpcodeHandler2.decodeChars(""))};

	static {
		ready = false;
		table = ArrayFactory5.create(new Object[1], 74, 19, 14484);
	}

	OpcodeHandler2(Object[] frame) {
		try {
			this.frame = frame;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, OpcodeHandler2.strings[3] + (frame != null ? OpcodeHandler2.strings[0] : OpcodeHandler2.strings[1]) + ')');
		}
	}

	static final void toUpperSlot(Object[] frame, boolean enabled) {
		try {
			if (enabled) {
				++OpcodeHandler2.flagCount;
				// Reads the value after moving the counter one way, then moves it the opposite way
				// and writes the upper-cased character one below the resulting position.
				int value = ((int[]) frame[15])[(((int[]) frame[0])[5] -= -1425642825) * -590048505];
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = Character.toUpperCase((char) value);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, OpcodeHandler2.strings[2] + (frame != null ? OpcodeHandler2.strings[0] : OpcodeHandler2.strings[1]) + ',' + enabled + ')');
		}
	}

	static final void pushLookup(int source, Object[] frame) {
		try {
			++OpcodeHandler2.stepCount;
			// The packed value is popped from the int array at frame[source], which need not be
			// the stack in slot 15, while results still go to slot 15.
			int packed = ((int[]) frame[source])[(((int[]) frame[0])[5] -= -1425642825) * -590048505];
			Object[] mapData = WorldMapRenderer.mapData;
			// Without map data, and below when the check fails, two -1 values are pushed, so
			// callers always receive two results.
			if (null == mapData) {
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = -1;
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = -1;
				return;
			}

			// Java uses only the low five bits of a shift count, so this shifts right by 14, and
			// the low 14 bits are passed separately.
			if (!LookupChecker.check(mapData, (packed & 0xfffee76) >> -1294203186, packed & 0x3fff, -29174, LookupTable.result)) {
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = -1;
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = -1;
				return;
			}

			((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = LookupTable.result[1];
			((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = LookupTable.result[2];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, OpcodeHandler2.strings[6] + source + ',' + (frame != null ? OpcodeHandler2.strings[0] : OpcodeHandler2.strings[1]) + ')');
		}
	}

	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 71);
		}

		return chars;
	}

	static final void invokeHandler(Object[] frame, int guard) throws Throwable {
		try {
			++OpcodeHandler2.invokeCount;
			HandlerDispatcher.dispatch(-121, frame);
			// This runs after the dispatch, so the dispatch has already happened when a guard
			// between -13 and 81 makes the divisor zero and throws ArithmeticException, which is
			// then wrapped.
			int check = 27 / ((34 - guard) / 48);
			((Invokable) frame[3]).invoke(4629);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, OpcodeHandler2.strings[4] + (frame != null ? OpcodeHandler2.strings[0] : OpcodeHandler2.strings[1]) + ',' + guard + ')');
		}
	}

	/**
	 * Each character is XORed with a key chosen by its position modulo 5, then interned so equal
	 * texts share one instance.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;

		for (int index = 0; length > index; ++index) {
			byte key;
			switch (index % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 71;
			}

			chars[index] = (char) (key ^ chars[index]);
		}

		return new String(chars).intern();
	}

	static final void pushArrayLength(Object[] frame, byte guard) {
		try {
			++OpcodeHandler2.lengthCount;
			if (guard == 116) {
				// Only guard 116 does anything here. The shift count reduces to 1, so the pushed
				// value is half the length of the array selected by the popped index.
				int length = ArrayLengthTable.arrays[((int[]) frame[15])[(((int[]) frame[0])[5] -= -1425642825) * -590048505]].length >> 528118529;
				((int[]) frame[15])[(((int[]) frame[0])[5] -= 1425642825) * -590048505 - 1] = length;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, OpcodeHandler2.strings[5] + (frame != null ? OpcodeHandler2.strings[0] : OpcodeHandler2.strings[1]) + ',' + guard + ')');
		}
	}

}
