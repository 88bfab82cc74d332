package unnamed;

// masks[k] is 2^k - 1, the mask of the low k bits.
final class BitMasks {
	static int[] masks = new int[32];

	static {
		for (int k = 0; k < 32; k++) {
			// For k = 31 this is 0x7fffffff, so no entry covers all 32 bits.
			masks[k] = (1 << k) - 1;
		}
	}
}
