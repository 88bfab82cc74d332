package unnamed;

final class ArrayFactory {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, byte guard) {
		return holder;
	}
}
