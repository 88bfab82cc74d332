/*
 * Static helpers, each counting its calls. createEntry returns null on every path. loadEntry
 * builds an entry array from a source record and chooses one of five DrawCall builds. It makes
 * that choice by comparing a value derived from the source with entries of the shared Constants
 * table. It then attaches extra to the call, dispatches the call through Sink and returns the
 * entry. The unmasked string constants appear only in wrapped exception messages.
 */
package unnamed;

final class ObjectLoader {

	private static final String[] strings = new String[] { unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars(""))};
	static int createEntryCount;
	static int loadEntryCount;
	static Object[] pool = ArrayFactory.create(8, new Object[2], (byte) 97);
	static Object[] cache;
	static String[] names = new String[100];
	static Object[] empty = new Object[0];


	// Reverses the XOR masking of this class's string constants.
	private static String unmask(char[] chars) {
		// Same position-keyed XOR as in the other classes, with this class's own five keys.
		for (int index = 0; index < chars.length; ++index) {
			int key;
			switch (index % 5) {
			case 0:
				key = 97;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 116;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}


	static final Region3D createEntry(int check, Sink sink, Object[] entries) {
		try {
			++createEntryCount;
			// Both outcomes return null, so the call only increments createEntryCount.
			if (check <= -124) {
				return null;
			}
		} catch (RuntimeException exception) {
			// The message lists check and marks each array argument as null or non-null.
			throw ErrorWrapper.wrap(exception, ObjectLoader.strings[3] + check + ',' + (sink != null ? ObjectLoader.strings[2] : ObjectLoader.strings[0]) + ',' + (entries != null ? ObjectLoader.strings[2] : ObjectLoader.strings[0]) + ')');
		}

		return null;
	}

	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			// One-character strings get an extra XOR with 116 before unmasking.
			chars[0] ^= 116;
		}

		return chars;
	}

	static final Object[] loadEntry(Object[] source, int index, Object[] extra) {
		int[] table = Constants.values;

		try {
			++loadEntryCount;
			Object[] entry = DrawArrays.allocate(table[10]);
			entry[2] = source;
			((int[]) entry[0])[0] = ((int[]) source[0])[1] * 1069609055;
			// ~v is 0 exactly when v is -1, so this first branch catches v == -1.
			if (~(((int[]) entry[0])[0] * 1135082327) == 0) {
				entry[3] = DrawCall.build(new Object[4], table[56], table[103]);
			} else if (table[72] == ((int[]) entry[0])[0] * 1135082327) {
				entry[3] = DrawCall.build(new Object[4], table[56], table[595]);
			} else if (((int[]) entry[0])[0] * 1135082327 <= table[16]) {
				entry[3] = DrawCall.build(new Object[4], index ^ table[1095], table[59]);
			} else if (table[270] > ~(((int[]) entry[0])[0] * 1135082327)) {
				entry[3] = DrawCall.build(new Object[4], index + table[1094], table[103]);
			} else {
				entry[3] = DrawCall.build(new Object[4], table[262], table[418]);
			}

			if (index != table[204]) {
				loadEntry((Object[]) null, ((int[]) ((Object[]) empty[table[7]])[table[15]])[table[41]], (Object[]) null);
			}

			((Object[]) entry[3])[3] = extra;
			Sink.dispatch(table[138], ((int[]) ((Object[]) entry[2])[0])[0] * -1475741423, (Object[]) entry[3]);
			((int[]) entry[0])[1] = 0;
			return entry;
		} catch (RuntimeException exception) {
			// The separators and the closing character come from the Constants table, not from
			// literals.
			throw ErrorWrapper.wrap(exception, ObjectLoader.strings[1] + (source != null ? ObjectLoader.strings[2] : ObjectLoader.strings[0]) + (char) table[5] + index + (char) table[5] + (extra != null ? ObjectLoader.strings[2] : ObjectLoader.strings[0]) + (char) table[6]);
		}
	}

}
