/*
 * Wraps a set of decoded sprites in a native-backed drawable resource. The constructor flattens
 * each SpriteData into parallel arrays and passes them to the native p call, and the draw methods
 * forward their arguments to native code. When a nonzero nativeid remains at finalization, the
 * object is handed to ResourceManager for release.
 */
package unnamed;

final class NativeSprite extends NativeResource implements Renderable {

	@Override
	final void draw(char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY) {
		j(ch, x, y, color, shadow, drawCall, offsetX, offsetY);
	}

	NativeSprite(RenderContext ctx, Settings settings, Object[] key, SpriteData[] sprites, Sprite[] results) {
		super(ctx, key);
		// Entry i of each of these five arrays describes sprite i, so the native side can index
		// them together.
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
		// A zero id means no native resource is held, so there is nothing to release.
		if (this.nativeid != 0L) {
			ResourceManager.release(-1378964053, this);
		}
	}

	@Override
	public final native void MA(boolean bool);

	private final native void j(char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY);

	private final native void p(RenderContext context, Settings settings, byte[][] pixels, int[] widths, int[] heights, int[] offsetX, int[] offsetY);

	@Override
	native final void drawBasic(char ch, int x, int y, int color, boolean shadow);

	long nativeid;
}
