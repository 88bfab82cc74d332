package unnamed;

final class NamedTables {

	// Hands back the static table holder; the names are the emptied strings of its caller.
	static Object[] create(byte guard, Object[] holder, String name, String label) {
		// The same array comes back, and name and label are not read.
		return holder;
	}
}
