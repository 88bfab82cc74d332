package unnamed;

import jagdx.IUnknown;

final class ShaderRelease {

	// Releases a shader of the device by its handle.
	static void release(Object[] toolkit, byte guard, long shader) {
		// Only the handle reaches Release; the toolkit's own records are not touched here.
		IUnknown.Release(shader);
	}
}
