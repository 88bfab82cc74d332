package unnamed;

final class BufferFactory {

	// Hands back the static table holder of the numbered type.
	static Object[] create(int type, Object[] holder, int guard) {
		// Type and guard are ignored.
		return holder;
	}
}
