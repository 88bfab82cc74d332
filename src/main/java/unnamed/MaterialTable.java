package unnamed;

// The material definitions that a model's layers name: [0] an int[] of their fields, [1] a boolean[] of
// their flags, as NativeModel2 reads them. Nothing in the program loads them.
final class MaterialTable {
	static Object[][] entries;

	static Object[] lookup(byte guard, int id) {
		// An id outside the table throws, and so does any lookup while entries is null.
		return entries[id];
	}
}
