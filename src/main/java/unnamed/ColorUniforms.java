package unnamed;

import jaggl.OpenGL;

final class ColorUniforms {

	// Sets the four-component uniform of the program to the values.
	static void upload(Object[] program, Color4f values, byte guard, Object[] uniform) {
		int location = UniformLocator.find(uniform, 0);
		// A location of -1 means no such uniform, and then nothing is set.
		if (location != -1) {
			OpenGL.glUniform4fARB(location, values.red, values.green, values.blue, values.alpha);
		}
	}
}
