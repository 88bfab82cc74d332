package unnamed;

// The names of the list NameList counts.
final class NameTable {
	/**
	 * Null until set, and nothing here ties its length to NameList.size.
	 */
	static String[] names;
}
