package unnamed;

final class ArrayBuilder {

	// Hands back the static table holder of the numbered type.
	static Object[] create(Object[] holder, int type, int kind, boolean shared) {
		// Type, kind and flag are ignored, and the holder comes back as given.
		return holder;
	}

	// Hands back the static table holder of the numbered type.
	static Object[] build(int type, byte guard, Object[] holder, int kind) {
		return holder;
	}
}
