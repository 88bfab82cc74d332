package unnamed;

// Only what BufferWriter.renderLayer names; texture binding belongs to the renderer.
final class TextureBinding {

	static void bind(Object[] texture, int unit, Object[] context) {
	}
}
