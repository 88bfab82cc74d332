/*
 * Static helpers that build a 26-slot buffer with two entries fixed at 128, and consume three-int
 * records from a target's int stack to write a block and maybe send a notification. Each public
 * method bumps its own call counter. Each wraps any runtime exception with a message built from
 * its arguments. The static buffers come from factory calls during class initialisation.
 */
package unnamed;

final class SpriteRenderer2 {
	static Object bufferB[] = ArrayFactory.create(127, new Object[2], (byte) 97);
	static Object bufferE[] = BufferFactory.create(-29265, new Object[1], 98);
	static int renderCalls = 0;
	static int allocCalls = 0;
	static Object bufferD[] = ArrayFactory.create(324, new Object[2], (byte) 97);
	/**
	 * Any code other than -590048505 returns bufferB[2][3] without allocating. Otherwise data, if
	 * given, is copied into a new 26-slot array; with no data a fresh one is allocated. Two
	 * entries are then set to 128 and the buffer is configured.
	 */
	final static Object[] newBuffer(int code, Object data[]) {
		try {
			if (code != -590048505) {
				return (Object[]) ((Object[]) bufferB[2])[3];
			} else {
				allocCalls++;
				Object buffer[] = data == null ? BufferAllocator.allocate(true, new Object[26]) : DefinitionRegistry.copy(data, new Object[26], 18413);
				// The lock is on the new buffer itself and is held only through its setup and
				// return.
				synchronized (buffer) {
					((int[]) buffer[5])[9] = 128;
					((int[]) buffer[9])[9] = 128;
					BufferConfigurator.configure((byte) -104, 9, 128, buffer);
					return buffer;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[2]).append(code).append(',').append(data != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append(')').toString());
		}
	}

	// XOR each character with a repeating five-value key
	private static String decodeStrings(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 77;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 48;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 45;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	private static char[] toCharArrayDecoded(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (45 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * Pops a three-int record by lowering target[0][5] and scaling it into an index. It reads the
	 * entries at index, index+1 and index+2, narrowing the last two to short, so 70000 becomes
	 * 4464.
	 */
	final static void renderRows(Object buffer[], Object target[], byte code, Object flags[]) {
		int[] constants = Constants.values;
		try {
			renderCalls++;
			((int[]) target[0])[5] -= 18038821;
			int i = ((int[]) target[constants[109]])[((int[]) target[0])[5] * -590048505];
			short pixela = (short) ((int[]) target[constants[109]])[((int[]) target[0])[5] * -590048505 - -1];
			short pixelb = (short) ((int[]) target[constants[109]])[2 + ((int[]) target[0])[5] * -590048505];
			// Any code other than constants[207] clears the static bufferB.
			if (code != constants[207]) {
				bufferB = null;
			}
			// ~i tests mean this returns when i is negative or i is at least ~constants[20].
			if (-1 < ~i || ~i <= constants[20]) {
				return;
			}
			BlockBuffer.write(buffer, pixela, (byte) constants[268], i, pixelb);
			Stack.process(constants[353], buffer);
			// Notifies only when the scaled buffer[0][constants[107]] equals -1 and flag 0 of
			// flags[2] is false.
			if (-1 == 1968539899 * ((int[]) buffer[0])[constants[107]] && !((boolean[]) flags[2])[0]) {
				Notifier.send(constants[76], i, 399410665 * ((int[]) buffer[0])[constants[119]]);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[3]).append(buffer != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append((char) constants[5]).append(target != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append((char) constants[5]).append(code).append((char) constants[5]).append(flags != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append((char) constants[6]).toString());
		}
	}

	private static final String[] obfuscatedStrings = { decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")) };
	/**
	 * Assigned after the string table in textual initialisation order.
	 */
	static Object bufferA[] = ArrayBuilder.create(new Object[1], 24, 53, false);
}
