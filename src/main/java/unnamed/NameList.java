package unnamed;

// The count of names in the client's list of names (NameTable and the lists beside it), times 1039084097; nothing in
// the tree adds one.
final class NameList {
	/**
	 * Zero until set, and zero times the factor is zero, so there are no names.
	 */
	static int size;
}
