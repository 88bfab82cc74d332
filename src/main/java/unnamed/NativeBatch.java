/*
 * Builds a batch backed by native code from sprite data and forwards drawing to native methods.
 * The constructor splits the sprites' pixels, offsets and sizes into parallel arrays. It passes
 * them, with the first sprite's palette, to the native P. draw hands all of its arguments
 * unchanged to the native o. finalize asks ResourceManager to release the object only while
 * nativeid is non-zero.
 */
package unnamed;

final class NativeBatch extends NativeResource implements Renderable
{
	long nativeid;
	
	@Override
	final native void drawBasic(char c, int x, int y, int z, boolean flip);
	
	@Override
	final void draw(char c, int x, int y, int z, boolean flip,
				DrawCall call, int bucket, int glyph) {
		o(c, x, y, z, flip, call, bucket, glyph);
	}
	
	private final native void o(char c, int x, int y, int z, boolean flip,
				DrawCall call, int bucket, int glyph);
	
	private final native void P(RenderContext context, Settings settings, byte[][] data,
				int[] pal, int[] startX, int[] startY, int[] width, int[] height);
	
	@Override
	public final native void MA(boolean b);
	
	@Override
	protected final void finalize()
	{
		if(nativeid != 0L)
			ResourceManager.release(-1378964053, this);
	}
	
	NativeBatch(RenderContext context, Settings settings, Object[] textKey,
				SpriteData[] sprites, Sprite[] palette)
	{
		super(context, textKey);
		
		byte[][] bytes = new byte[sprites.length][];
		int[] startX = new int[sprites.length];
		int[] startY = new int[sprites.length];
		int[] width = new int[sprites.length];
		int[] height = new int[sprites.length];
		
		for(int i = 0; i < sprites.length; i++) {
			bytes[i] = sprites[i].pixels;
			startX[i] = sprites[i].offsetX;
			startY[i] = sprites[i].offsetY;
			width[i] = sprites[i].width;
			height[i] = sprites[i].height;
		}
		
		// sprites must hold at least one entry: sprites[0] is read here, so an empty array throws
		// ArrayIndexOutOfBoundsException after the super call has already run.
		P(context, settings, bytes, sprites[0].palette, startX, startY, width, height);
	}
}
