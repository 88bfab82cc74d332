package unnamed;

import jaggl.OpenGL;

final class BlendSetup {

	// Sets up the draw of a ground batch: lighting where its vertices carry normals, its material's texture (none for
	// -1), and blending by the vertices' alpha where the layer blends, so that a batch fades out towards the vertices
	// of other batches. The context keeps the blend's target factor in [2][15].
	static void apply(boolean lit, Object[] context, int texture, boolean blend, byte guard) {
		LightingState.set(context, 0, lit);
		TextureBinding.bind(texture == -1 ? null : TextureLookup.get(texture, context), 0, context);
		// The cached factor in [2][15] skips the GL call when the blend is unchanged.
		if (blend && ((int[]) context[2])[15] != 771) {
			((int[]) context[2])[15] = 771;
			OpenGL.glBlendFunc(770, 771);
		}
		// Slot 7 records the blend switch (3042), which is turned off when the layer does not
		// blend.
		DepthState.toggle(context, 7, 3042, blend);
	}
}
