/*
 * Enables two device lights once per state object, and stores a clock-derived value into a
 * caller's int table. Each public method bumps its own static call counter. On a runtime exception
 * it rethrows through ErrorWrapper with text built from the call's arguments. The two private
 * string helpers fill that text table when the class initialises.
 */
package unnamed;

import jagdx.IDirect3DDevice;

final class LightRenderer {
	static long lastTime = 0L;
	static Object lightBuffer[] = ArrayFactory.create(935, new Object[2], (byte) 97);
	static int lightCalls = 0;
	static int updateCalls = 0;

	/**
	 * Acts only for channel 2 when flag 12 of state[25] is set and flag 22 is clear. It turns
	 * lights 0 and 1 off, sets them from entries 5 and 4 of state[34], turns them back on, then
	 * sets flag 22 so later calls skip all device work. Lights stay off while they are
	 * reconfigured.
	 */
	final static void updateLights(int channel, Object state[]) {
		try {
			if (channel != 2) {
				return;
			}
			if (((boolean[]) state[25])[12]) {
				if (!((boolean[]) state[25])[22]) {
					IDirect3DDevice
							.LightEnable(((long[]) state[34])[2] * 2643978915736928931L, 0, false);
					IDirect3DDevice
							.LightEnable(2643978915736928931L * ((long[]) state[34])[2], 1, false);
					IDirect3DDevice.SetLight(2643978915736928931L * ((long[]) state[34])[2], 0,
							-8555470516012069321L * ((long[]) state[34])[5]);
					IDirect3DDevice.SetLight(2643978915736928931L * ((long[]) state[34])[2], 1,
							8772922748434486025L * ((long[]) state[34])[4]);
					IDirect3DDevice
							.LightEnable(((long[]) state[34])[2] * 2643978915736928931L, 0, true);
					IDirect3DDevice
							.LightEnable(((long[]) state[34])[2] * 2643978915736928931L, 1, true);
					((boolean[]) state[25])[22] = true;
				}
			}
			// Counts only calls that got past the channel check, since any other channel returns
			// before this.
			updateCalls++;
		} catch (RuntimeException runtimeexception) {
			// The message records the channel and only whether state was null, never its contents.
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[1])
					.append(channel).append(',')
					.append(state != null ? obfuscatedStrings[2] : obfuscatedStrings[0]).append(')')
					.toString());
		}
	}

	// XOR each character with a repeating five-value key
	private static String decodeStrings(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 76;
				break;
			case 1:
				key = 97;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 74;
			}
			// The passed array is changed in place; intern makes equal results share one String
			// instance.
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	private static char[] toCharArrayDecoded(String string) {
		char[] chars = string.toCharArray();
		// Only single-character input gets this extra XOR with 74; longer arrays pass through
		// unchanged.
		if (chars.length == 1) {
			chars[0] = (char) (74 ^ chars[0]);
		}
		return chars;
	}

	/**
	 * Decrements caller[0][5] by a fixed amount and turns the result into a slot index. It stores
	 * the clock reading divided by frameRate, narrowed to int and minus 11745, in the slot before
	 * that index. The counter rises before the write, so failing calls are counted too.
	 */
	final static void setTimerValue(Object caller[], int frameRate) {
		try {
			lightCalls++;
			((int[]) caller[15])[-1 + (((int[]) caller[0])[5] -= 1425642825) * -590048505] = (int) (Clock
					.now(true) / frameRate)
					- 11745;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[3])
					.append(caller != null ? obfuscatedStrings[2] : obfuscatedStrings[0])
					.append(',').append(frameRate).append(')').toString());
		}
	}

	/**
	 * Built during class initialisation; indices 0 to 3 serve the two public methods' error
	 * messages.
	 */
	private static final String[] obfuscatedStrings = { decodeStrings(toCharArrayDecoded("")),
			decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")),
			decodeStrings(toCharArrayDecoded("")) };
}
