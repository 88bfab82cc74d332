package unnamed;

// The arrays whose halved length OpcodeHandler2.pushArrayLength pushes, by the id it pops.
final class ArrayLengthTable {
	static int[][] arrays;
}
