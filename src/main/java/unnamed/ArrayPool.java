package unnamed;

final class ArrayPool {

	// Hands back the static pool holder of the numbered type.
	static Object[] create(int type, Object[] holder, int guard, boolean shared) {
		// Type, guard and flag are ignored.
		return holder;
	}
}
