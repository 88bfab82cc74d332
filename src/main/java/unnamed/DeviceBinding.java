package unnamed;

import jagdx.IDirect3DDevice;

final class DeviceBinding {

	// Binds a texture (its handle in [0][0]) to the toolkit's active texture stage ([0][0]).
	static void bind(Object[] toolkit, int guard, Object[] texture) {
		// A null texture binds handle 0, leaving the stage with no texture.
		IDirect3DDevice.SetTexture(2643978915736928931L * ((long[]) toolkit[34])[2], ((int[]) toolkit[0])[0], texture == null ? 0L : ((long[]) texture[0])[0]);
	}
}
