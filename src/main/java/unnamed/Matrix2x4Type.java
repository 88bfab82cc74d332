package unnamed;

// The type of a matrix parameter of two rows of four: two registers (code 70, times 1218266897).
final class Matrix2x4Type {
	/**
	 * The code is stored already multiplied by -93812239, so keep that factor when changing it.
	 */
	static final Object[] VALUE = { new int[] { 70 * -93812239 } };
}
