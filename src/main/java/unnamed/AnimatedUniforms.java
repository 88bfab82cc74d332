package unnamed;

import jaggl.OpenGL;

final class AnimatedUniforms {

	// Sets the uniform of the program to a vector and the time in its cycle (0 to 1).
	static void upload(Object[] program, float z, float time, Object[] uniform, float x, int guard, float y) {
		int location = UniformLocator.find(uniform, 0);
		// -1 means the program has no such uniform, so no call is made.
		if (location != -1) {
			OpenGL.glUniform4fARB(location, x, y, z, time);
		}
	}
}
