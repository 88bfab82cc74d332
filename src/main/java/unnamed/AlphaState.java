/*
 * Switches the GL alpha test (capability 3008) on or off through DepthState.toggle.
 */
package unnamed;

final class AlphaState {

	// The alpha test.
	static void set(Object[] context, boolean on, int guard) {
		DepthState.toggle(context, 2, 3008, on);
	}
}
