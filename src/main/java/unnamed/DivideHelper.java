package unnamed;

final class DivideHelper {

	// The greatest power of two at or below the value.
	static int reduce(int value, int guard) {
		return Integer.highestOneBit(value);
	}
}
