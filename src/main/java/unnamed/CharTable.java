package unnamed;

// More characters text input takes beside letters and digits; the list is not in the tree.
final class CharTable {
	/**
	 * Empty until assigned, so it adds no characters until then.
	 */
	static char[] chars = new char[0];
}
