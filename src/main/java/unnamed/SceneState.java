package unnamed;

final class SceneState {
	static int index;
	static int count;
	static int lockCount;
	static Object[][] sceneMapTiles;
	static boolean enabled;
	private static final String[] decodedStrings = {
	    decryptChars(toChars("")),
	    decryptChars(toChars("")),
	    decryptChars(toChars("")),
	    decryptChars(toChars(""))
	};
	static Object[] queueA = ArrayFactory.create(651, new Object[2], (byte) 97);
	static Object[] stateTable = ArrayFactory.create(2, new Object[1], (byte) 113);
	static Object[] bufferPool = NamedTables.create((byte) -102, new Object[1], decryptChars(toChars("")), decryptChars(toChars("")));
	static Object[] queueB = ArrayFactory.create(106, new Object[2], (byte) 97);

	private static String decryptChars(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 112;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 19;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 19;
		}
		return chars;
	}

	static final boolean tryCall(int flags, int id, byte mode, Object[] timeFn) {
		try {
			if (mode != -95) {
				return ((boolean[]) stateTable[1])[37];
			}
			count++;
			if (timeFn != null && timeFn.length == 7) {
				return SmallRecords.apply(timeFn, id, flags, 0);
			} else if (timeFn != null && timeFn.length == 8) {
				((byte[]) timeFn[5])[0] = (byte) id;
				LargeRecords.apply(flags, 122, timeFn);
				return true;
			} else {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[3] + flags + ',' + id + ',' + mode + ',' + (timeFn != null ? decodedStrings[0] : decodedStrings[1]) + ')');
		}
	}

	static final boolean isLoaded(byte mode, int id, Object[] state, int flags) {
		try {
			lockCount++;
			synchronized (state) {
				if (mode != -98) {
					tryCall((byte) 0, -24, (byte) -115, (Object[]) null);
				}

				if (!ArchiveIndex.isValid(flags, state, id, 119)) {
					return false;
				}
				if (null != ((Object[][]) state[1])[flags] && ((Object[][]) state[1])[flags][id] != null) {
					return true;
				}
				if (null != ((Object[]) state[2])[flags]) {
					return true;
				}
				ArchiveLoader.loadGroup(state, flags, (byte) 119);
				if (null != ((Object[]) state[2])[flags]) {
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[2] + mode + ',' + id + ',' + (state != null ? decodedStrings[0] : decodedStrings[1]) + ',' + flags + ')');
		}
	}
}
