package unnamed;

// Only what BufferWriter.renderLayer names; texture binding belongs to the renderer.
final class TextureBinding {

	static void bind(Object[] texture, int unit, Object[] context) {
	}

	// FrameProcessor.bindFrame binds a record to its parent and the one before through it; no caller shows how.
	static void bind(Object[] record, int guard, Object[] parent, Object[] previous) {
	}
}
