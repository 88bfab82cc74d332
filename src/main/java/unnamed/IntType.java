package unnamed;

// The type of an int parameter, set as a float in one register (code 52, times 1218266897).
final class IntType {
	/**
	 * Shares code 52 with the float types, so an int takes one register too.
	 */
	static final Object[] VALUE = { new int[] { 52 * -93812239 } };
}
