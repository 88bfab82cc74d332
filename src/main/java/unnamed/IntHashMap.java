/*
 * Maps int keys to their positions in the array given to the constructor, using linear probing
 * over a flat int array in which slot s keeps its key at 2s and its index at 2s+1.
 */
package unnamed;

// Open-addressing table of (key, index) pairs; a value of -1 marks an empty slot.
final class IntHashMap {

	private int[] table;

	/**
	 * Probing always ends because the table has more slots than keys, and with duplicate keys the
	 * lowest index is found first.
	 */
	final int lookup(int key) {
		int mask = (this.table.length >> 1) - 1;
		int slot = key & mask;

		while (true) {
			int value = this.table[slot + slot + 1];
			if (value == -1) {
				return -1;
			}

			if (this.table[slot + slot] == key) {
				return value;
			}

			slot = slot + 1 & mask;
		}
	}

	IntHashMap(int[] keys) {
		int size;

		// Finds the smallest power of two above 1.5 times the key count: 5 keys give a limit of 7,
		// so size is 8 and the table holds 16 ints.
		for (size = 1; size <= keys.length + (keys.length >> 1); size <<= 1) {
			;
		}

		this.table = new int[size + size];

		int index;
		for (index = 0; index < size + size; ++index) {
			this.table[index] = -1;
		}

		for (index = 0; index < keys.length; ++index) {
			int slot = keys[index] & size - 1;

			while (this.table[slot + slot + 1] != -1) {
				slot = slot + 1 & size - 1;
			}

			this.table[slot + slot] = keys[index];
			this.table[slot + slot + 1] = index;
		}

	}
}
