package unnamed;

// The type of a float4 parameter: one register (code 52, times 1218266897).
final class Float4Type {
	/**
	 * Same code as the float, float2, float3 and int types, so all take one register.
	 */
	static final Object[] VALUE = { new int[] { 52 * -93812239 } };
}
