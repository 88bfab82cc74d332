package unnamed;

// The type of a 4x4 matrix parameter: four registers (code 89, times 1218266897).
final class Matrix4Type {
	/**
	 * The code is stored already multiplied by -93812239, so keep that factor when changing it.
	 */
	static final Object[] VALUE = { new int[] { 89 * -93812239 } };
}
