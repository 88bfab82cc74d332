package unnamed;

// The type of a float parameter; [0][0] is its code (times 1218266897), by which ShaderConstants gives it one register.
final class FloatType {
	/**
	 * Float2Type, Float3Type, Float4Type and IntType hold this same code.
	 */
	static final Object[] VALUE = { new int[] { 52 * -93812239 } };
}
