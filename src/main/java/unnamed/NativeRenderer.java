/*
 * A Java front for a native renderer identified by nativeid. Each draw method takes the native ids
 * from its model or layer arguments and passes them to a matching native method. Methods that take
 * a Transform3D first load it into the one shared Camera, transformBuffer, and pass its values
 * array. Each such call therefore overwrites what the previous one loaded. Seven front/back model
 * pairs are built up front so that acquireSlot can reuse them.
 */
package unnamed;

final class NativeRenderer implements Renderable {

	private final native void F(long rendererId, RenderContext context, int width, int height);

	private final native void fa(long rendererId);

	private final native void L(long rendererId, boolean enabled);

	private final native void G(long rendererId, long layerId, int x, int y);

	private final native void f(long rendererId, Sink sink, int x, int y, int z, int width, int height, int depth, int flags);

	private final native void T(long rendererId, long layerId, int x, int y, int z, int width, int height, int depth, int flags, boolean[][] mask);

	private final native void za(long rendererId, long firstModelId, long secondModelId, int x, int y, int z, boolean flag);

	private final native void XA(long rendererId, long modelId, float[] matrix, int[] output, int count);

	private final native void SA(long rendererId, long modelId, int[] values, float[] matrix);

	private final native void C(long rendererId, Sink sink, int[] xs, int[] ys, int[] zs, short[] colours, int count);

	private final native boolean c(long rendererId, long modelId, int x, int y, float[] matrix, boolean flag);

	/**
	 * Slot numbers 1 to 7 map to indexes 0 to 6 in both arrays.
	 */
	private NativeModel2[] frontSlots = new NativeModel2[7];
	private NativeModel2[] backSlots = new NativeModel2[7];
	long nativeid;
	Camera transformBuffer;
	Runnable renderThread;
	private RenderContext context;

	/**
	 * A slot from 1 to 7 picks the pooled pair at slot - 1; for example, slot 3 uses index 2. Any
	 * other slot, including 0 or a negative value, creates one new model that serves as both front
	 * and back. The source then fills the pair through K. The returned front shares the source's
	 * emitter and effector references.
	 */
	final ModelRenderer acquireSlot(NativeModel2 source, byte slot, int flags, boolean copyFlag) {
		NativeModel2 back;
		NativeModel2 front;
		boolean pooled = false;
		if (slot > 0 && slot <= 7) {
			back = backSlots[slot - 1];
			front = frontSlots[slot - 1];
			pooled = true;
		} else {
			front = back = new NativeModel2(context);
		}

		source.K(front, back, flags, pooled, copyFlag);
		front.emitters = source.emitters;
		front.effectors = source.effectors;
		return front;
	}

	NativeRenderer(RenderContext context, int width, int height) {
		this.context = context;

		for (int slot = 0; slot < 7; ++slot) {
			frontSlots[slot] = new NativeModel2(this.context);
			backSlots[slot] = new NativeModel2(this.context);
		}

		transformBuffer = new Camera();
		// The native side is set up only after the slot models and the transform buffer exist.
		this.F(this.nativeid, context, width, height);
	}

	final void drawBatch(HeightLayer layer, int x, int y) {
		// The layer must be a NativeModel, or the cast throws ClassCastException; the model casts
		// below need NativeModel2 in the same way.
		this.G(this.nativeid, ((NativeModel) layer).nativeid, x, y);
	}

	final void drawLayer(Sink sink, int x, int y, int z, int width, int height, int depth, int flags) {
		this.f(this.nativeid, sink, x, y, z, width, height, depth, flags);
	}

	final void drawMasked(HeightLayer layer, int x, int y, int z, int width, int height, int depth, int flags, boolean[][] mask) {
		this.T(this.nativeid, ((NativeModel) layer).nativeid, x, y, z, width, height, depth, flags, mask);
	}

	final void drawQuad(ModelRenderer first, ModelRenderer second, int x, int y, int z, boolean flag) {
		this.za(this.nativeid, ((NativeModel2) first).nativeid, ((NativeModel2) second).nativeid, x, y, z, flag);
	}

	final void drawModel(ModelRenderer model, Transform3D transform, int[] output, int flags) {
		this.transformBuffer.load(transform);
		this.XA(this.nativeid, ((NativeModel2) model).nativeid, this.transformBuffer.values, output, flags);
	}

	final void computeLayout(ModelRenderer model, int[] values, Transform3D transform) {
		this.transformBuffer.load(transform);
		this.SA(this.nativeid, ((NativeModel2) model).nativeid, values, this.transformBuffer.values);
	}

	final void drawParticles(Sink sink, int[] xs, int[] ys, int[] zs, short[] colours, int count) {
		this.C(this.nativeid, sink, xs, ys, zs, colours, count);
	}

	final boolean testRegion(ModelRenderer model, int x, int y, Transform3D transform, boolean flag) {
		this.transformBuffer.load(transform);
		return this.c(this.nativeid, ((NativeModel2) model).nativeid, x, y, this.transformBuffer.values, flag);
	}

	@Override
	public final void MA(boolean enabled) {
		this.L(this.nativeid, enabled);
	}

	@Override
	protected final void finalize() {
		// A renderer whose nativeid is still 0 is not handed to ResourceManager.
		if (nativeid != 0L) {
			ResourceManager.release(-1378964053, this);
		}

	}

	private final void releaseNative() {
		this.fa(this.nativeid);
	}

	/**
	 * Records the calling thread first, then calls the native fa through releaseNative.
	 */
	final void bindToCurrentThread() {
		this.renderThread = Thread.currentThread();
		this.releaseNative();
	}

}
