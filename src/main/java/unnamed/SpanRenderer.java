package unnamed;

/**
 * Adds or subtracts a block of rows from one byte array into another. Both arrays must hold every
 * byte the offsets reach, or the copy throws part way through.
 */
final class SpanRenderer {

	// Adds (or takes away) rows of columns source bytes into the target from the offsets on; after each row both
	// offsets skip the bytes that the row leaves out.
	static void blit(int targetSkip, byte[] target, byte[] source, int sourceOffset, int rows, boolean add, int targetOffset, int columns, int sourceSkip) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				// The compound assignment narrows to a byte, so sums wrap: 120 + 10 stores -126.
				target[targetOffset++] += add ? source[sourceOffset++] : -source[sourceOffset++];
			}
			// The skips are the bytes between rows, added after each row, not the full row
			// strides.
			targetOffset += targetSkip;
			sourceOffset += sourceSkip;
		}
	}
}
