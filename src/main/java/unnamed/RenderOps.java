package unnamed;

// Only what CommandHandler and Direct3DRenderer draw through; glyph drawing belongs to the renderer.
final class RenderOps {

	static void drawGlyph(Object[] owner, char ch, int x, int y, int color, boolean shadow) {
	}

	static void drawGlyphWithCall(Object[] owner, char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY) {
	}
}
