/*
 * Sums a parameter's value over the entries of a container found through ContainerLookup. Each
 * entry id in the range is resolved to a definition through ResourceCache, and then the
 * parameter's value is resolved against that definition. The total is either a plain sum of those
 * values or each value weighted by the matching int in the container's first array. A missing
 * container gives 0, and an unexpected check value gives a constant from the table instead.
 */
package unnamed;

final class ScoreCalculator {

	private static final String decodedLabel = unmask(toChars(""));
	static Object[] pool = ArrayPool.create(875, new Object[2], 14524, true);
	static int counter;
	static Object[] pool2 = ArrayFactory.create(768, new Object[2], (byte) 97);
	static Sprite[] shapes;
	static String label = unmask(toChars(""));


	/**
	 * One-character strings get an extra XOR with 111 before unmasking.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 111;
		}

		return chars;
	}


	// Reverses the XOR masking of this class's string constants.
	private static String unmask(char[] chars) {
		// Each char is XORed with a key chosen by its index mod 5, repeating every five positions.
		for (int index = 0; index < chars.length; ++index) {
			int key;
			switch (index % 5) {
			case 0:
				key = 9;
				break;
			case 1:
				key = 34;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 69;
				break;
			default:
				key = 111;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}


	static final int totalParam(boolean weighted, int containerId, boolean flag, int check, int param) {
		int[] table = Constants.values;

		try {
			++counter;
			Object[] container = ContainerLookup.find(containerId, table[844], flag);
			// A missing container counts as a total of 0, not an error.
			if (container == null) {
				return 0;
			} else if (check != 1485162201) {
				return table[62];
			} else {
				int total = 0;

				// entries whose id is negative or past the definition count are skipped
				for (int index = 0; index < ((int[]) container[1]).length; ++index) {
					// -1 >= ~id means id >= 0, and ~limit < ~id means id < limit, where limit is
					// the scaled value from DefinitionTable. For example, with limit 10, id 9
					// gives -10 > -11 and is summed, while id 10 gives -11, which is not less than
					// -11, so it is skipped.
					if (-1 >= ~((int[]) container[1])[index] && ~(((int[]) DefinitionTable.items[0])[1] * 2087802637) < ~((int[]) container[1])[index]) {
						Object[] definition = ResourceCache.lookupOrCreate(DefinitionTable.items, table[154], ((int[]) container[1])[index]);
						int value = ValueResolver.resolve(table[75], param, definition, 1485162201 * ((int[]) ResourceLoader2.load(table[45], BatchNode.params, param)[0])[0]);
						if (weighted) {
							// In weighted mode, a container int of 3 and a value of 5 add 15.
							// Large products wrap as ints.
							total += ((int[]) container[0])[index] * value;
						} else {
							total += value;
						}
					}
				}

				return total;
			}
		} catch (RuntimeException exception) {
			// The message records every argument, separated by characters from the Constants
			// table.
			throw ErrorWrapper.wrap(exception, ScoreCalculator.decodedLabel + weighted + (char) table[5] + containerId + (char) table[5] + flag + (char) table[5] + check + (char) table[5] + param + (char) table[6]);
		}
	}

}
