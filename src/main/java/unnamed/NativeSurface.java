/*
 * A Sprite drawn by native code through the handle held in nativeid. Every drawing and size query
 * passes that handle and its own arguments to a private native method. Constructors pass their
 * arguments to native initialisers, and no Java code in this class assigns nativeid. ownsNative
 * decides whether getPaint exposes this object and is also passed to the rotated-texture draw.
 * finalize hands the object to ResourceManager only while the handle is non-zero.
 */
package unnamed;

final class NativeSurface extends Sprite implements Renderable, Lifecycle {
	/**
	 * Read by every forwarding method; finalize treats zero as having nothing to release.
	 */
	long nativeid;
	/**
	 * Set only by the (world, width, height, isPrimary) constructor. The other constructors leave
	 * it false.
	 */
	private boolean ownsNative = false;

	private final native void d(long handle, int x, int y, int w, int h);

	private final native void B(long handle, int x1, int x2, int x3, int x4, int x5, int x6,
			int x7, int x8);

	@Override
	final void drawTexturedRect(int x1, int x2, int x3, int x4, int x5, int x6, int x7, int x8) {
		this.B(this.nativeid, x1, x2, x3, x4, x5, x6, x7, x8);
	}

	private final native void Q(long handle, int x, int y, int w, int h, int color);

	private final native void sa(long handle, int x, int y, int color);

	@Override
	final void getMargins(int[] palette) {
		this.aa(this.nativeid, palette);
	}

	@Override
	final void drawRect(int x1, int x2, int x3, int x4, int x5, int x6, int px) {
		this.f(this.nativeid, x1, x2, x3, x4, x5, x6, px);
	}

	/**
	 * Uses the same native HA as getOriginY, so both always return the same value.
	 */
	public final int getOffsetY() {
		return this.HA(this.nativeid);
	}

	/**
	 * Uses the same native c as getOriginX, so both always return the same value.
	 */
	public final int getOffsetX() {
		return this.c(this.nativeid);
	}

	private final native void aa(long handle, int[] palette);

	private final native void f(long handle, int x, int y, int w, int h, int color,
			int lineW, int color2);

	private final native void n(long handle, boolean value);

	@Override
	public final int getWidth() {
		return this.r(this.nativeid);
	}

	private final native int VA(long handle);

	private final native void ca(long handle, int x, int y, long texHandle,
			int texW, int texH);

	private final native void DA(long handle, float x, float y, float w, float h,
			float radians, float scale, int color, int borderSize, int borderColor, int texW);

	@Override
	public final void MA(boolean enabled) {
		this.n(this.nativeid, enabled);
	}

	@Override
	final void drawPolygon(int x1, int x2, int x3, int x4, int x5, int x6) {
		this.L(this.nativeid, x1, x2, x3, x4, x5, x6);
	}

	/**
	 * Empty, so this Lifecycle step has no effect for this class.
	 */
	@Override
	public final void execute() {
	}

	private final native void za(long handle, float x, float y, float w,
			float h, float radians, float scale, int color, long texHandle, int texW, int texH,
			boolean ownsNative);

	/**
	 * texture must be a NativeTexture, or the cast throws ClassCastException. This is the one draw
	 * call that also passes ownsNative to native code.
	 */
	@Override
	final void drawTexturedRotated(float f1, float f2, float f3, float f4, float f5, float f6, int i1, DrawCall texture,
			int i2, int i3) {
		this.za(this.nativeid, f1, f2, f3, f4, f5, f6, i1,
				((NativeTexture) texture).nativeid, i2, i3, this.ownsNative);
	}

	/**
	 * ownsNative is stored before native A runs, so it is in place even if A fails.
	 */
	NativeSurface(RenderContext world, int width, int height, boolean isPrimary) {
		this.ownsNative = isPrimary;
		this.A(world, width, height);
	}

	private final native void SA(RenderContext world, int width, int height, int w,
			int h, boolean ownsNative);

	/**
	 * flag reaches native SA but is not stored in ownsNative, so getPaint returns null for
	 * surfaces built here.
	 */
	NativeSurface(RenderContext world, int width, int height, int w, int h, boolean flag) {
		this.SA(world, width, height, w, h, flag);
	}

	/**
	 * Like drawTexturedRotated, this needs a NativeTexture and passes that texture's handle, not
	 * the wrapper object.
	 */
	@Override
	final void drawTextured(int x1, int x2, DrawCall texture, int width, int height) {
		this.ca(this.nativeid, x1, x2, ((NativeTexture) texture).nativeid, width, height);
	}

	/**
	 * Skips release when the handle is still zero, for example when no native initialiser set it.
	 */
	@Override
	protected final void finalize() {
		if (this.nativeid != 0L) {
			ResourceManager.release(-1378964053, this);
		}
	}

	private final native int HA(long handle);

	private final native void L(long handle, int x1, int x2, int x3, int x4, int x5,
			int x6);

	@Override
	final void drawRotated(float f1, float f2, float f3, float f4, float f5, float f6, int x0, int x1, int x2,
			int x3) {
		this.DA(this.nativeid, f1, f2, f3, f4, f5, f6, x0, x1, x2, x3);
	}

	private final native void A(RenderContext world, int width, int height);

	private final native void IA(RenderContext world, byte[] pixels,
			int[] palette, byte[] alpha, int stride, int width, int height, int originX);

	@Override
	final void drawPoint(int x1, int x2, int x3) {
		this.sa(this.nativeid, x1, x2, x3);
	}

	private final native void ya(RenderContext world, int[] palette, int w,
			int h, int originX, int originY, boolean ownsNative);

	@Override
	final void drawFill(int startPoint, int endPoint, int width, int height, int color) {
		this.Q(this.nativeid, startPoint, endPoint, width, height, color);
	}

	@Override
	public final int getHeight() {
		return this.VA(this.nativeid);
	}

	@Override
	final void setMargins(int x1, int x2, int x3, int x4) {
		this.d(this.nativeid, x1, x2, x3, x4);
	}

	private final native int c(long handle);

	private final native int r(long handle);

	@Override
	final int getOriginY() {
		return this.HA(this.nativeid);
	}

	/**
	 * Returns this only for surfaces built with isPrimary true; otherwise null.
	 */
	@Override
	final Lifecycle getPaint() {
		return this.ownsNative ? this : null;
	}

	/**
	 * Hands pixel, palette and alpha arrays with stride and origin straight to native IA.
	 */
	NativeSurface(RenderContext world, byte[] pixels, int[] palette, byte[] alpha,
			int stride, int width, int height, int originX) {
		this.IA(world, pixels, palette, alpha, stride, width, height,
				originX);
	}

	NativeSurface(RenderContext world, int[] palette, int w, int h, int originX, int originY,
			boolean flag) {
		this.ya(world, palette, w, h, originX, originY, flag);
	}

	@Override
	final int getOriginX() {
		return this.c(this.nativeid);
	}
}
