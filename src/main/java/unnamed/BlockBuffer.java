package unnamed;

final class BlockBuffer {

	// The shared work array of the bzip2 inverse transform; Bzip2Decoder allocates it on first use.
	static int[] tt;
}
