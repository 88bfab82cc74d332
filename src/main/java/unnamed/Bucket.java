package unnamed;

final class Bucket {

	// The least power of two at or above the value.
	static int fitSize(int guard, int value) {
		return value <= 1 ? 1 : Integer.highestOneBit(value - 1) << 1;
	}
}
