package unnamed;

// The type of a float3 parameter: one register (code 52, times 1218266897).
final class Float3Type {
	/**
	 * Same code as the float, float2, float4 and int types, so all take one register.
	 */
	static final Object[] VALUE = { new int[] { 52 * -93812239 } };
}
