package unnamed;

final class TexState {

	// Hands back the static table holder of the numbered type.
	static Object[] create(Object[] holder, boolean shared, int type) {
		return holder;
	}
}
