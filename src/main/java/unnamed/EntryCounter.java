package unnamed;

final class EntryCounter {

	// How many slots of the record hold something.
	static int count(Object[] entries, byte guard) {
		int count = 0;
		// Counts by null only, so an empty or all-null record gives 0.
		for (Object entry : entries) {
			if (entry != null) {
				count++;
			}
		}
		return count;
	}
}
