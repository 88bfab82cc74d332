package unnamed;

final class TriangleRasterizer {

	// Hands back the static table holder of the numbered type.
	static Object[] create(byte guard, Object[] holder, int type) {
		return holder;
	}
}
