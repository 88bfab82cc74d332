package unnamed;

final class DivideHelper {

	// The largest power of two that is at most the value (0 for values below 1).
	static int reduce(int value, int guard) {
		// 100 gives 64 and 64 stays 64; negatives become 0 first.
		return Integer.highestOneBit(Math.max(value, 0));
	}
}
