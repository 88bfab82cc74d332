package unnamed;

final class ArrayFactory5 {

	// Hands back the static table holder of the numbered type.
	static Object[] create(Object[] holder, int type, int kind, int guard) {
		// Every argument but the holder is ignored.
		return holder;
	}
}
