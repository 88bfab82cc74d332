package unnamed;

final class ArrayFactory2 {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, boolean shared, int guard) {
		return holder;
	}
}
