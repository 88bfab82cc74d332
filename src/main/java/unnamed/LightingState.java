/*
 * Switches the context's OpenGL lighting (capability 2896) on or off through DepthState.toggle;
 * LightSetup.reset turns it off.
 */
package unnamed;

final class LightingState {

	static void set(Object[] context, int guard, boolean on) {
		DepthState.toggle(context, 3, 2896, on);
	}
}
