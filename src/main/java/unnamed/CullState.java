package unnamed;

final class CullState {

	// Turns face culling off, so that both sides of what follows are drawn.
	static void set(Object[] context, int guard, byte second) {
		// 2884 is GL_CULL_FACE, and slot 4 is where culling is kept.
		DepthState.toggle(context, 4, 2884, false);
	}
}
