package unnamed;

// Characters text input takes beside letters and digits; the list is not in the tree.
final class CharList {
	/**
	 * Empty until assigned, so then only letters and digits are taken.
	 */
	static char[] chars = new char[0];
}
