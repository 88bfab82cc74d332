package unnamed;

final class BatchSorter {

	// Sorts the nodes by their keys, lowest first, and the keys with them.
	static void sort(byte guard, BaseSequence[] nodes, long[] keys) {
		// Insertion sort. keys needs at least as many entries as nodes.
		for (int index = 1; index < nodes.length; index++) {
			BaseSequence node = nodes[index];
			long key = keys[index];
			int slot = index;
			// The strict test keeps equal keys in their original order.
			for (; slot > 0 && keys[slot - 1] > key; slot--) {
				nodes[slot] = nodes[slot - 1];
				keys[slot] = keys[slot - 1];
			}
			nodes[slot] = node;
			keys[slot] = key;
		}
	}
}
