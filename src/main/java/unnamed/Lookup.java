package unnamed;

final class Lookup {

	// The long of the record's table [0] at the index plus the offsets; no caller shows more of what it looks up.
	static long find(int index, int offset, int second, Object[] data) {
		// The three ints are summed first; the sum must index inside the table.
		return ((long[]) data[0])[index + offset + second];
	}
}
