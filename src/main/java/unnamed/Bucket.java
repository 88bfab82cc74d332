package unnamed;

final class Bucket {

	// The smallest power of two that is at least the value (1 for values below 2), as a hash map's bucket count.
	static int fitSize(int guard, int value) {
		// For example, 100 gives 128 and 64 gives 64. Zero and negative values give 1.
		int size = 1;
		while (size < value) {
			size <<= 1;
		}
		return size;
	}
}
