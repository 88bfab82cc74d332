package unnamed;

// The names as shown, beside NameTable's.
final class DisplayNames {
	/**
	 * Null until assigned, and indexed like NameTable's list.
	 */
	static String[] values;
}
