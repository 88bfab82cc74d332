package unnamed;

import jaggl.OpenGL;

final class TextureBinding {

	// Binds the texture (TextureBinder says its layout) for what is drawn next, or turns texturing off for null; the
	// context keeps the bound one's id in [2][0].
	static void bind(Object[] texture, int guard, Object[] context) {
		// Texturing (3553) is turned on or off first, even when the id is already bound.
		DepthState.toggle(context, 6, 3553, texture != null);
		// Skips the GL call when this id is already bound. The cache in [2][0] stays right only if
		// every bind goes through here.
		if (texture != null && ((int[]) context[2])[0] != ((int[]) texture[0])[0]) {
			((int[]) context[2])[0] = ((int[]) texture[0])[0];
			OpenGL.glBindTexture(((int[]) texture[0])[1], ((int[]) texture[0])[0]);
		}
	}

	// FrameProcessor.bindFrame binds a record to its parent and the one before through it; no caller shows how.
	static void bind(Object[] record, int guard, Object[] parent, Object[] previous) {
	}
}
