package unnamed;

// The native toolkit's Settings: a native pool that its models, layers, textures and glyph sets are built in
// (RenderContext.createResourcePool makes one, setResourcePool picks the one to build in, flushPasses resets each).
final class GroupData extends Settings implements Renderable {
	/**
	 * The native pool's handle; a value of 0 makes finalize skip the release.
	 */
	long nativeid;

	GroupData(RenderContext context, int limit) {
		this.create(context, limit);
	}

	private final native void create(RenderContext context, int limit);

	final native void reset();

	final native void release();

	@Override
	public final native void MA(boolean enabled);

	@Override
	protected final void finalize() {
		// A pool whose nativeid is 0 is skipped, so finalization never hands it to
		// ResourceManager.
		if (this.nativeid != 0L) {
			ResourceManager.release(-1378964053, this);
		}
	}
}
