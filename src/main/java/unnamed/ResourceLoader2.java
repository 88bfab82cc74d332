/*
 * Groups helpers that share a set of static counters: a cached definition loader, scene and
 * session setup, and two stack-machine handlers that push onto slot 15 of a frame. The loader
 * checks the ObjectCache in cache[1], reads raw bytes from the archive in cache[0] on a miss,
 * decodes them into a new entry and stores it back. Both static caches are built by ArrayFactory
 * in the static initializer. Each method rethrows a RuntimeException through ErrorWrapper with a
 * message listing its arguments.
 */
package unnamed;

final class ResourceLoader2 {

	static int lookupCount;

	static int initCount;

	static int setupCount;

	static int sessionCount;

	static Object[] primaryCache;

	static int refreshCount;

	static int loadCount;

	static Object[] secondaryCache;

	static int initialValue;

	private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

	static {
		primaryCache = ArrayFactory.create(658, new Object[2], (byte) 97);
		secondaryCache = ArrayFactory.create(153, new Object[2], (byte) 97);
		initialValue = -4544193;
	}

	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 75);
		}

		return chars;
	}

	// Returns the cached entry for the id; on a miss the entry is decoded and cached.
	static final Object[] load(int guard, Object[] cache, int id) {
		try {
			++loadCount;
			// A guard from -106 to 6 makes the divisor zero and throws ArithmeticException before
			// any cache access.
			int check = 29 / ((-50 - guard) / 57);
			Object[] cached;
			// Each cache object is locked only around its own call, and the decoding below runs
			// with no lock held.
			synchronized (cache[1]) {
				cached = (Object[]) ((ObjectCache) cache[1]).get(id);
			}

			if (cached != null) {
				return cached;
			}

			byte[] data;
			synchronized (cache[0]) {
				data = ArchiveReader.read(11, (byte) -39, id, (Object[]) cache[0]);
			}

			Object[] entry = FrameFactory.create(new Object[4], (byte) -87);
			// When the archive has no data for the id, the blank entry is still cached and
			// returned, so later calls skip the archive read too.
			if (data != null) {
				CommandHandler.decodeDefinition(entry, ObjectArrayFactory.create(new Object[3], -2097, data), (byte) -1);
			}

			synchronized (cache[1]) {
				((ObjectCache) cache[1]).put(entry, id);
			}
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[4] + guard + ',' + (cache != null ? strings[0] : strings[2]) + ',' + id + ')');
		}
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;

		for (int index = 0; length > index; ++index) {
			byte key;
			switch (index % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 75;
			}

			chars[index] = (char) (key ^ chars[index]);
		}

		return new String(chars).intern();
	}

	static final void refresh(byte code, Object[] frame, boolean flag) {
		try {
			++refreshCount;
			if (code != 14) {
				refresh((byte) 64, (Object[]) null, false);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[5] + code + ',' + (frame != null ? strings[0] : strings[2]) + ',' + flag + ')');
		}
	}

	static final void resetScene(int setting) {
		try {
			// Replaces the tile rows with a fresh 50-row array. The counter rises only if both
			// assignments succeed.
			SceneState.sceneMapTiles = new Object[50][];
			SceneConfig.setting = setting;
			setupCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[3] + setting + ')');
		}
	}

	static final void pushFlag(int guard, Object[] frame) {
		try {
			initCount++;
			int[] stack = (int[]) frame[15];
			// The push position is taken, and the stack counter moved, before the guard test. A
			// guard other than 1 therefore still moves the counter without writing anything.
			int top = -1 + -590048505 * (((int[]) frame[0])[5] -= 1425642825);
			if (guard != 1) {
				return;
			}

			int enabled = FlagChecker.check(FieldReader.read(29826, (Object[]) ((Object[]) ((Object[]) CacheSync.data[25])[1])[18]), -2) ? 1 : 0;
			// isActive is called only when the flag check passed, and 1 is pushed only if both are
			// true.
			stack[top] = enabled != 0 && ClientState.current.isActive() ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[1] + guard + ',' + (frame != null ? strings[0] : strings[2]) + ')');
		}
	}

	static final void setPending(int x, int guard, int y, Object[] session) {
		try {
			sessionCount++;
			if (guard != -1425642825) {
				return;
			}

			// A session is installed only when none is held and sessions are not disabled. readKey
			// runs first as a null test and then again to get the key that is stored.
			if (SessionHolder.session == null && !SessionFlags.disabled) {
				if (session == null || null == SessionKeyReader.readKey((byte) 88, session)) {
					return;
				}

				SessionHolder.session = session;
				SessionFieldHolder.key = SessionKeyReader.readKey((byte) 82, session);
				Handle.active = false;
				SessionCounter.value = 1799454433 * x;
				SessionLimit.value = 441333867 * y;
				SessionIndex.index = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[7] + x + ',' + guard + ',' + y + ',' + (session != null ? strings[0] : strings[2]) + ')');
		}
	}

	static final int[] lookup(int guard, int slot, Object[] frame) {
		int[] constants = Constants.values;
		try {
			lookupCount++;
			int[] result = ArrayFactory.create(1, slot, (Object[]) frame[4]);
			if (((boolean[]) ((Object[]) frame[4])[1])[0]) {
				if (frame != null && (constants[16] == frame.length || frame.length == 2)) {
					KeyGuard.check(constants[465], null);
				}

				// For each counted column the row stays fixed by slot. An entry gets constants[85]
				// unless one of the phase tests below sets it to 0.
				for (int index = 0; index < -1313759343 * SlotCounter.count; ++index) {
					int column = SlotIndices.values[index];
					int row = SlotValues.values[slot];
					// Java uses only the low five bits of a shift count, so both of these shifts
					// are right by 12.
					int shiftX = ((int[]) frame[0])[2] * 329625461 * column >> 883678412;
					int shiftY = ((int[]) frame[0])[3] * 8815929 * row >> -410361652;
					int offsetX = column % (constants[85] / (329625461 * ((int[]) frame[0])[2])) * (329625461 * ((int[]) frame[0])[2]);
					if (row % (constants[85] / (8815929 * ((int[]) frame[0])[3])) * 8815929 * ((int[]) frame[0])[3] < ((int[]) frame[0])[1] * -1145862923) {
						shiftX -= shiftY;
						for (; shiftX < 0; shiftX += 4) {
							;
						}

						for (; ~shiftX < constants[29]; shiftX -= 4) {
							;
						}

						if (shiftX != 1 || offsetX < -1145862923 * ((int[]) frame[0])[1]) {
							result[index] = 0;
							continue;
						}
					}

					if (offsetX < -1145862923 * ((int[]) frame[0])[1]) {
						// The loops bring phase into 0..3 in steps of 4. For example, shiftX 9 and
						// shiftY 1 give 8, then 4, then 0, which keeps the entry; shiftX 5 and
						// shiftY 10 give -5, then -1, then 3, which zeroes it.
						int phase = shiftX - shiftY;
						for (; phase < 0; phase += 4) {
							;
						}

						for (; phase > 3; phase -= 4) {
							;
						}

						if (phase > 0) {
							result[index] = 0;
							continue;
						}

						if (frame != null && (frame.length == constants[64] || frame.length == 2 && frame[0].equals(1) && frame[0].equals(3))) {
							KeyGuard.check(constants[465], null);
						}
					}

					result[index] = constants[85];
				}
			}

			// Any guard other than -1 also calls refresh with the third byte of the byte array
			// held in frame at slot constants[21].
			if (guard != -1) {
				refresh(((byte[]) frame[constants[21]])[2], (Object[]) null, false);
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, strings[constants[21]] + guard + (char) constants[5] + slot + (char) constants[5] + (frame != null ? strings[0] : strings[2]) + (char) constants[6]);
		}
	}
}
