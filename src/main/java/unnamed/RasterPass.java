/*
 * Static helpers over caller-supplied Object arrays. They set flags and counters, copy a layout
 * entry's packed coordinates into an entity's route arrays, read one cell of a byte grid, and run
 * a prepared step task. Each method bumps its own static counter. Each wraps any runtime exception
 * with a message naming its arguments, using the string table built at class initialisation.
 */
package unnamed;

final class RasterPass {
	static Object[] stateBuffer = ArrayFactory5.create(new Object[1], 148, -1, 14484);
	static int sampleCount = 0;
	static int seedValue = 1767401347;
	static int counterC = 0;
	static int phase = 0;
	static int rowCalls = 0;
	static Object maskBuffer[] = null;
	static int stepCalls = 0;
	static int bufferB = 0;

	/**
	 * Always sets both flags in caller[1] and clears caller[0][3]. Only a param of 67 or more also
	 * writes entries 0 and 5 of caller[0] and bumps counterC. For example, 66 returns after the
	 * first three writes.
	 */
	static final void applyFlags(Object caller[], int param) {
		try {
			((boolean[]) caller[1])[1] = true;
			((boolean[]) caller[1])[0] = true;
			((int[]) caller[0])[3] = 0;
			if (param < 67) {
				return;
			}
			((int[]) caller[0])[0] = -776890880;
			counterC++;
			((int[]) caller[0])[5] = -1325714967;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[3])
					.append(caller != null ? obfuscatedStrings[1] : obfuscatedStrings[2])
					.append(',').append(param).append(')').toString());
		}
	}

	// XOR each character with a repeating five-value key
	private static String decodeStrings(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 54;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 88;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

	/**
	 * Does nothing beyond counting unless arg is -25 or less. target[0] supplies the element
	 * index, route id and plane. The route entry's first packed value in data[1] gives the tile
	 * position used for drawing or placement.
	 */
	final static void applyRoute(int arg, Object target[]) {
		boolean controlFlag = client.controlFlag;

		try {
			rowCalls++;
			if (arg <= -25) {
				Object slot[] = ElementTable.elements[((int[]) target[0])[2] * -551354689];
				int routeId = ((int[]) target[0])[3] * 1709750011;
				Object data[] = LayoutTable.entries[routeId];
				int plane = ((int[]) target[0])[1] * 557446713;
				int start = ((int[]) data[1])[0];
				// The shift count is taken mod 32, so this is >>> 16: start 0x00030005 gives x = 3
				// and z = 5.
				int x = start >>> -987757296;
				int z = 65535 & start;
				// If slot[2] exists it is drawn and placement is skipped. Placement still runs
				// when controlFlag is set. Otherwise both bytes of slot[1][2] get the plane and
				// slot[1] is placed on the tile.
				tile: {
					if (slot[2] != null) {
						TileDrawer.draw(8, x, (Object[]) slot[2], ElementLookup.find((Object[]) slot[2], 0), true,
								z, plane);
						if (!controlFlag) {
							break tile;
						}
					}
					((byte[]) ((Object[]) slot[1])[2])[1] = ((byte[]) ((Object[]) slot[1])[2])[0] = (byte) plane;
					SpriteRenderer.placeOnTile(x, (Object[]) slot[1], z, (byte) -52);
				}

				Object entity[] = NodeFactory.entityOf(0, slot);
				((int[]) entity[0])[21] = 0;
				if (null != data) {
					if (~data.length == -4 || ~data.length == -2) {
						applyRoute(-100, null);
					}

					// Walks data from the last entry to the first. The shift count 155002192 is
					// taken mod 32, giving a signed >> 16, so each value splits into a high half
					// for entity[13] and a low half for entity[9]. The write slot comes from
					// entity[0][21], reset to 0 above and changed after every entry.
					for (int index = -1 + ((int[]) data[0]).length; index >= 0; index--) {
						int kind = ((int[]) data[0])[index];
						int value = ((int[]) data[1])[index];
						((int[]) entity[13])[-1988798343 * ((int[]) entity[0])[21]] = value >> 155002192;
						((int[]) entity[9])[-1988798343 * ((int[]) entity[0])[21]] = value & 65535;
						// kind 0 stores 0, kind 2 stores 2, any other kind stores 1
						int mode = 1;
						// controlFlag is read once on entry; when set, the method returns before
						// storing the first mode.
						if (controlFlag) {
							return;
						}
						if (~kind == -1) {
							mode = 0;
						} else if (2 == kind) {
							mode = 2;
						}
						((byte[]) entity[24])[-1988798343 * ((int[]) entity[0])[21]] = (byte) mode;
						((int[]) entity[0])[21] -= 1685483063;
						if (controlFlag) {
							break;
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper
					.wrap(runtimeexception,
							new StringBuilder().append(obfuscatedStrings[4]).append(arg).append(',')
									.append(target != null ? obfuscatedStrings[1] : obfuscatedStrings[2])
									.append(')').toString());
		}
	}

	/**
	 * Returns -89 for any layer but 2, and 0 when map[30] is absent. Otherwise it returns the byte
	 * at row y, column x as 0 to 255, so a stored -1 reads as 255. Out-of-range indices throw and
	 * are wrapped.
	 */
	final static int sampleAt(int x, Object map[], int layer, int y) {
		try {
			sampleCount++;
			if (layer != 2) {
				return -89;
			}
			if (null == map[30]) {
				return 0;
			}
			return ((byte[][]) map[30])[y][x] & 255;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[0]).append(x)
					.append(',').append(map != null ? obfuscatedStrings[1] : obfuscatedStrings[2])
					.append(',').append(layer).append(',').append(y).append(')').toString());
		}
	}

	static final void runStep(byte arg, Object target[]) throws Throwable {
		try {
			StepRunner.prepare(target, false);
			// Integer division gives a zero divisor for arg from -90 to -20, which throws
			// ArithmeticException after prepare has already run. For example, arg 0 gives -55 / 36
			// = -1 and i = 40.
			int i = -40 / ((-55 - arg) / 36);
			stepCalls++;
			((StepTask) target[1]).run((byte) -48);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper
					.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[5]).append(arg).append(',')
							.append(target != null ? obfuscatedStrings[1] : obfuscatedStrings[2])
							.append(')').toString());
		}
	}

	private static final String[] obfuscatedStrings = { decodeStrings(toCharArrayDecoded("")),
			decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")),
			decodeStrings(toCharArrayDecoded("")), decodeStrings(toCharArrayDecoded("")),
			decodeStrings(toCharArrayDecoded("")) };

	private static char[] toCharArrayDecoded(String string) {
		char[] chars = string.toCharArray();
		if (chars.length == 1) {
			// Only single-character strings get this XOR with 88 before decodeStrings.
			chars[0] = (char) (88 ^ chars[0]);
		}
		return chars;
	}
}
