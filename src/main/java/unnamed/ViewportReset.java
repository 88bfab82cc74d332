package unnamed;

import jaggl.OpenGL;

final class ViewportReset {

	// The toolkit draws over all of its framebuffer again once the framebuffer's size changed.
	static void apply(Object[] context, boolean guard) {
		RenderTarget target = ((Sink) context[51]).getRenderTarget((byte) 0);
		if (target != null) {
			OpenGL.glViewport(0, 0, target.getWidth(), target.getHeight());
		}
	}
}
