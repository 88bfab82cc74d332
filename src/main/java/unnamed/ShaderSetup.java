package unnamed;

import jaggl.OpenGL;

final class ShaderSetup {

	// Attaches a renderbuffer surface (PacketHandler says its record; its id is [1][0][0]) to the bound framebuffer at
	// the attachment point (36096, depth).
	static void attach(boolean guard, Object[] surface, int attachment) {
		// The call attaches to whichever framebuffer is bound, so bind the framebuffer before
		// calling this.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, ((int[]) ((Object[]) surface[1])[0])[0]);
	}
}
