package unnamed;

import jaggl.OpenGL;

final class TextureSlots {

	// Binds the texture (TextureBinder says its layout) to the texture unit and points the program's sampler uniform at
	// the unit.
	static void bind(int guard, Object[] program, int unit, Object[] uniform, Object[] texture) {
		if (texture != null) {
			// 33984 is texture unit 0. The active unit goes back to 0 afterwards, so later binds
			// land there.
			OpenGL.glActiveTexture(33984 + unit);
			OpenGL.glBindTexture(((int[]) texture[0])[1], ((int[]) texture[0])[0]);
			OpenGL.glActiveTexture(33984);
		}
		int location = UniformLocator.find(uniform, 0);
		// -1 means the program has no such uniform. The uniform is set even when the texture is
		// null.
		if (location != -1) {
			OpenGL.glUniform1iARB(location, unit);
		}
	}
}
