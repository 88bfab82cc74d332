package unnamed;

final class EventFactory {

	// An event of the kind from the source.
	static Object[] create(int kind, Object source) {
		// The kind is boxed in a one-element int array at [0].
		return new Object[] { new int[] { kind }, source };
	}
}
