package unnamed;

// What CommandHandler and Direct3DRenderer draw their glyphs through; it draws nothing.
final class RenderOps {

	/**
	 * Both bodies are empty, so no glyph is drawn through either call.
	 */
	static void drawGlyph(Object[] owner, char ch, int x, int y, int color, boolean shadow) {
	}

	static void drawGlyphWithCall(Object[] owner, char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY) {
	}
}
