package unnamed;

/**
 * The mask's four int fields are each stored times their own odd constant, not as given.
 */
final class ArraySetup {

	// The client's option flags; [4] keeps the camera's pitch at or above ViewBounds.offsets[4].
	static boolean[] flags = new boolean[5];

	// Gives a shadow mask (GlMatrix says its layout) its rows and columns and its first row and column.
	static void fill(int rows, int guard, int firstRow, int firstColumn, Object[] mask, int columns) {
		((int[]) mask[0])[0] = firstRow * -546835663;
		((int[]) mask[0])[1] = rows * -316339447;
		((int[]) mask[0])[2] = columns * -1996911531;
		((int[]) mask[0])[3] = firstColumn * 843031841;
	}
}
