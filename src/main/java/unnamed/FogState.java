/*
 * Switches the context's OpenGL fog (capability 2912) on or off through DepthState.toggle;
 * FogUniforms.upload turns it off for mode 0.
 */
package unnamed;

final class FogState {

	static void set(byte guard, Object[] context, boolean on) {
		DepthState.toggle(context, 1, 2912, on);
	}
}
