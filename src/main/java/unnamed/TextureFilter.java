package unnamed;

import jaggl.OpenGL;

final class TextureFilter {

	// How the texture (TextureBinder says its layout) is sampled: smooth or nearest, from mipmaps or its one level.
	static void apply(Object[] texture, byte guard, boolean smooth, boolean mipmapped) {
		int target = ((int[]) texture[0])[1];
		// 10241 is the minifying filter: 9987 smooth between mipmaps, 9984 nearest mipmap, 9729
		// smooth, 9728 nearest.
		OpenGL.glTexParameteri(target, 10241, smooth ? mipmapped ? 9987 : 9729 : mipmapped ? 9984 : 9728);
		// Magnification never uses mipmaps, so only smooth or nearest applies here.
		OpenGL.glTexParameteri(target, 10240, smooth ? 9729 : 9728);
	}
}
