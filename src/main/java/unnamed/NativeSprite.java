package unnamed;

final class NativeSprite extends NativeResource implements Renderable {

	@Override
	final void draw(char effects, int x, int y, int index, boolean wdraw, DrawCall draw_call, int shadow_col, int shadow_var) {
		// Forwards every argument unchanged and in the same order.
		j(effects, x, y, index, wdraw, draw_call, shadow_col, shadow_var);
	}

	NativeSprite(RenderContext ctx, Settings settings, Object volmgr[], SpriteData[] sprites, Sprite[] results) {
		super(ctx, volmgr);
		// Parallel arrays, one slot per sprite in the given order. The pads are not passed, only
		// the cropped size and its top-left offset.
		byte[][] pixels = new byte[sprites.length][];
		int[] widths = new int[sprites.length];
		int[] heights = new int[sprites.length];
		int[] x = new int[sprites.length];
		int[] y = new int[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			pixels[i] = sprites[i].pixels;
			widths[i] = sprites[i].width;
			heights[i] = sprites[i].height;
			x[i] = sprites[i].offsetX;
			y[i] = sprites[i].offsetY;
		}
		p(ctx, settings, pixels, widths, heights, x, y);
	}

	@Override
	protected final void finalize() {
		// Runs at garbage collection; when nativeid is 0, nothing is released.
		if (this.nativeid != 0L) {
			ResourceManager.release(-1378964053, this);
		}
	}

	@Override
	public final native void MA(boolean bool);

	private final native void j(char effects, int x, int y, int index, boolean wdraw, DrawCall draw_call, int shadow_col, int shadow_var);

	private final native void p(RenderContext context, Settings settings, byte[][] new_pixels, int[] new_widths, int[] new_heights, int[] new_xoff, int[] new_yoff);

	@Override
	native final void drawBasic(char effects, int x, int y, int index, boolean wdraw);

	long nativeid;
}
