package unnamed;

import jaggl.OpenGL;

final class CameraUniforms {

	// Sets the matrix uniform of the program to the camera's matrix.
	static void upload(Object[] program, Camera camera, Object[] uniform, boolean transpose) {
		int location = UniformLocator.find(uniform, 0);
		// A location of -1 is skipped, so a program without this uniform draws unchanged.
		if (location != -1) {
			OpenGL.glUniformMatrix4fvARB(location, 1, transpose, camera.values, 0);
		}
	}
}
