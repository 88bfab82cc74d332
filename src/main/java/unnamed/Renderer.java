package unnamed;

// FrameDispatcher.dispatchFrame draws one slot record through it into the box at the given alpha. Nothing in
// the tree shows what a record holds to be drawn, so this draws nothing.
final class Renderer {

	/**
	 * The body is empty, so every argument, the sink included, is dropped.
	 */
	static void draw(int guard, Object[] slots, int mode, int alpha, int y, boolean flip, int clipY, int x, int clipX,
			boolean blend, Sink sink, int depth, int width, int height, int color) {
	}
}
