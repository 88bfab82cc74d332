/*
 * Holds shared static counters and tables, and two routines that request or check archive groups.
 * requestGroup acts only for guard -95: it counts the call and sends the record to a handler
 * chosen by the record's length. isLoaded locks the archive and checks the index. It then looks
 * for a cached file entry or group entry, and asks ArchiveLoader to load the group only when both
 * are absent. Both routines wrap any runtime exception with their arguments through ErrorWrapper.
 */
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
	/**
	 * These tables are built once at class load and shared by every caller of the class.
	 */
	static Object[] queueA = ArrayFactory.create(651, new Object[2], (byte) 97);
	static Object[] stateTable = ArrayFactory.create(2, new Object[1], (byte) 113);
	static Object[] bufferPool = NamedTables.create((byte) -102, new Object[1], decryptChars(toChars("")), decryptChars(toChars("")));
	static Object[] queueB = ArrayFactory.create(106, new Object[2], (byte) 97);

	/**
	 * XORs each character with one of five keys chosen by its position modulo 5, then interns the
	 * result so equal texts share one instance.
	 */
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

	/**
	 * Only a one-character string has its character flipped before decoding; other strings pass
	 * through unchanged.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 19;
		}
		return chars;
	}

	/**
	 * Any guard other than -95 returns flag 37 of stateTable[1] without counting the call or
	 * touching the record.
	 */
	static final boolean requestGroup(int group, int file, byte guard, Object[] record) {
		try {
			if (guard != -95) {
				return ((boolean[]) stateTable[1])[37];
			}
			count++;
			// Record length selects the handler; a null record or any other length throws, and the
			// catch below wraps that with the arguments.
			if (record != null && record.length == 7) {
				return SmallRecords.apply(record, file, group, 0);
			} else if (record != null && record.length == 8) {
				((byte[]) record[5])[0] = (byte) file;
				// The low byte of file is stored into record[5][0] before LargeRecords runs, and
				// this branch reports true whatever that handler does.
				LargeRecords.apply(group, 122, record);
				return true;
			} else {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[3] + group + ',' + file + ',' + guard + ',' + (record != null ? decodedStrings[0] : decodedStrings[1]) + ')');
		}
	}

	/**
	 * Synchronizing on the archive keeps the cache checks and any load for the group from
	 * interleaving with other holders of the same lock.
	 */
	static final boolean isLoaded(byte guard, int file, Object[] archive, int group) {
		try {
			lockCount++;
			synchronized (archive) {
				// Any guard other than -98 also makes a requestGroup call whose guard of -115 only
				// reads the stateTable flag.
				if (guard != -98) {
					requestGroup((byte) 0, -24, (byte) -115, (Object[]) null);
				}

				if (!ArchiveIndex.isValid(group, archive, file, 119)) {
					return false;
				}
				// A cached file entry in archive[1] for this group, or a group entry in
				// archive[2], counts as loaded without any read.
				if (null != ((Object[][]) archive[1])[group] && ((Object[][]) archive[1])[group][file] != null) {
					return true;
				}
				if (null != ((Object[]) archive[2])[group]) {
					return true;
				}
				// The group is loaded only after both caches miss, and the result is judged by
				// archive[2] afterwards.
				ArchiveLoader.loadGroup(archive, group, (byte) 119);
				if (null != ((Object[]) archive[2])[group]) {
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, decodedStrings[2] + guard + ',' + file + ',' + (archive != null ? decodedStrings[0] : decodedStrings[1]) + ',' + group + ')');
		}
	}
}
