package unnamed;

import jaggl.OpenGL;

final class ArrayUtil {

	// The toolkit draws over all of its framebuffer again once the framebuffer's size changed.
	static void resetViewport(Object[] context, boolean guard) {
		RenderTarget target = ((Sink) context[51]).getRenderTarget((byte) 0);
		// Without a render target the viewport is left as it was.
		if (target != null) {
			OpenGL.glViewport(0, 0, target.getWidth(), target.getHeight());
		}
	}
}
