package unnamed;

final class TexState {

	// Hands back the static table holder of the numbered type.
	static Object[] create(Object[] holder, boolean shared, int type) {
		// The type and the shared flag change nothing; the same holder comes back.
		return holder;
	}

	// Hands back the holder, as the form above does.
	static Object[] create(String name, long value, int guard, String other, Object[] holder, int first, int second) {
		return holder;
	}
}
