package unnamed;

final class ArrayBuilder {

	// Hands back the static table holder of the numbered type.
	static Object[] create(Object[] holder, int type, int kind, boolean shared) {
		return holder;
	}
}
