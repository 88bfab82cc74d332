package unnamed;

// The base of the glyph renderers: made for a drawing target with its data, each draws one glyph.
abstract class NativeResource {

	/**
	 * This constructor keeps neither argument, so a subclass keeps what it needs.
	 */
	NativeResource(Sink canvas, Object[] data) {
	}

	abstract void drawBasic(char ch, int x, int y, int color, boolean shadow);

	abstract void draw(char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY);
}
