package unnamed;

final class ObjectFactory {

	// The interface component of a packed id: its group (id >> 16) in Palette.entries, then its index there.
	static Object[] find(boolean flag, int id) {
		// E.g. id 0x00030005 is group 3, index 5. An id with the top bit set gives a negative
		// group and throws.
		return (Object[]) Palette.entries[id >> 16][id & 0xffff];
	}
}
