package unnamed;

final class TargetBinder {

	// Binds the framebuffer for the pass, where there is one.
	static void bind(RenderTarget target, Object[] program, boolean guard) {
		// With no framebuffer nothing is bound, so whichever one was bound before stays.
		if (target != null) {
			target.apply();
		}
	}
}
