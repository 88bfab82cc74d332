package unnamed;

import jaggl.OpenGL;

// A uniform of a shader program: [0] its ints ([0] its location, [1] 1 once GL was asked for it), [1] its name,
// [2] its program (FrameSetup says its layout).
final class UniformLocator {

	// The uniform's location in its program, asked of GL the first time; -1 where the program has none of the name.
	static int find(Object[] uniform, int guard) {
		int[] fields = (int[]) uniform[0];
		// The flag caches the answer, -1 included, so GL is asked only once per uniform.
		if (fields[1] == 0) {
			// Needs a current GL context and a linked program. The first answer is kept for good.
			fields[0] = OpenGL.glGetUniformLocationARB(((int[]) ((Object[]) uniform[2])[0])[0], (String) uniform[1]);
			fields[1] = 1;
		}
		return fields[0];
	}
}
